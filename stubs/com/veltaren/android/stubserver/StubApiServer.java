package com.veltaren.android.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.Lecture;
import com.veltaren.android.dao.model.User;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's API server, which cannot be had: serves the calls of
 * UdemyAPI.UdemyAPIClient from the users and courses of a data file (stubs/stub-data.json), which
 * it changes in memory. Sign-ins issue the tokens that later calls are checked against; a call
 * without a known token is answered 405. Facebook and Google tokens are looked up in the data
 * file, as those sign-in services are not rebuilt.
 */
public class StubApiServer {

    static class Account {
        long id;
        String email, password, facebookToken, googleToken;
        boolean fraud;
        List<Long> courses = new ArrayList<>();
    }

    static class Data {
        String googleClientId;
        List<Account> users;
        List<Course> courses;
    }

    private final Gson gson = new Gson();
    private final Data data;
    private final HttpServer server;
    private final Map<String, Account> tokens = new HashMap<>();
    public final Map<Long, Set<Long>> completedLectures = new HashMap<>();
    public final List<String> events = new ArrayList<>();

    public StubApiServer(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile))) {
            data = gson.fromJson(reader, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Stub API server at " + new StubApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/stub-data.json").getUrl());
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body = "{}";
        try {
            String form = exchange.getRequestURI().getRawQuery();
            Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            Map<String, String> params = new HashMap<>();
            for (String pair : (form != null ? form : scanner.hasNext() ? scanner.next() : "").split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2) {
                    params.put(parts[0], URLDecoder.decode(parts[1], "UTF-8"));
                }
            }
            synchronized (this) {
                Object answer = answer(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(), params,
                        tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", "")));
                status = answer instanceof Integer ? (Integer) answer : status;
                body = answer instanceof Integer ? body : gson.toJson(answer);
            }
        } catch (RuntimeException e) {
            status = 400;
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer's body, or an Integer: the HTTP status of a refusal. */
    private Object answer(String call, Map<String, String> params, Account account) {
        switch (call) {
            case "POST /auth/token":
                return token(a -> a.email.equals(params.get("email")) && a.password.equals(params.get("password")));
            case "POST /auth/facebook":
                return token(a -> params.get("token").equals(a.facebookToken));
            case "POST /auth/google":
                String clientId = new String(Base64.getMimeDecoder().decode(params.get("client_id")));
                return token(a -> params.get("token").equals(a.googleToken) && clientId.equals(data.googleClientId));
            case "POST /users":
                if (find(a -> a.email.equals(params.get("email"))) != null) {
                    return 409;
                }
                Account created = gson.fromJson(gson.toJson(params), Account.class);
                created.id = data.users.size() + 1;
                data.users.add(created);
                return view(created);
        }
        if (account == null) {
            return 405;
        }
        String[] path = call.split("/");
        Set<Long> completed = completedLectures.computeIfAbsent(account.id, id -> new HashSet<>());
        if (call.equals("GET /users/me")) {
            return view(account);
        } else if (call.equals("POST /users/me/uservoice-sso")) {
            // A support account needs an e-mail.
            return account.email.isEmpty() ? "" : UUID.randomUUID().toString();
        } else if (call.equals("GET /users/me/courses")) {
            Map<String, Object> page = new HashMap<>();
            long pageSize = Long.parseLong(params.getOrDefault("page_size", "" + Long.MAX_VALUE));
            page.put("courses", account.courses.stream().limit(pageSize)
                    .map(id -> Collections.singletonMap("id", id)).collect(Collectors.toList()));
            page.put("pagination", Collections.singletonMap("total", account.courses.size()));
            return page;
        } else if (call.matches("GET /users/\\d+/fraud")) {
            Account checked = find(a -> a.fraud && path[2].equals("" + a.id));
            return checked != null ? view(checked) : 404;
        } else if (call.matches("GET /courses/\\d+")) {
            for (Course course : data.courses) {
                if (path[2].equals("" + course.getId())) {
                    Course details = gson.fromJson(gson.toJson(course), Course.class);
                    for (Lecture lecture : details.getCurriculum()) {
                        lecture.setCompleted(completed.contains(lecture.getId()));
                    }
                    return details;
                }
            }
        } else if (call.matches("POST /lectures/\\d+/progress")) {
            if (Boolean.parseBoolean(params.get("completed"))) {
                completed.add(Long.valueOf(path[2]));
            } else {
                completed.remove(Long.valueOf(path[2]));
            }
            return params;
        } else if (call.equals("POST /events")) {
            events.add(params.get("code") + ":" + params.get("value"));
            return params;
        }
        return 404;
    }

    private Account find(Predicate<Account> condition) {
        return data.users.stream().filter(condition).findFirst().orElse(null);
    }

    private Object token(Predicate<Account> condition) {
        Account account = find(condition);
        if (account == null) {
            return 401;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return Collections.singletonMap("token", token);
    }

    private static User view(Account account) {
        User user = new User();
        user.setId(account.id);
        user.setEmail(account.email);
        return user;
    }
}
