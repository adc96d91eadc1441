/*
 * Declares the REST API as a Retrofit interface and builds its implementation. Each method is a
 * blocking call that returns the parsed body, or the raw Response where the body is not read. Form
 * fields and path ids come from the parameters. createClient binds the interface to the base URL
 * from UdemyAPIConstants and adds an interceptor that attaches the current bearer token to each
 * request.
 */
package com.veltaren.android.client;

import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.model.AccessToken;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.MyCoursesRequest;
import com.veltaren.android.dao.model.User;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public class UdemyAPI {

    public interface UdemyAPIClient {

        @FormUrlEncoded
        @POST("/auth/token")
        AccessToken getAccessToken(@Field("email") String user, @Field("password") String password);

        @FormUrlEncoded
        @POST("/auth/facebook")
        AccessToken getAccessTokenFromFacebookToken(@Field("token") String token);

        @FormUrlEncoded
        @POST("/auth/google")
        AccessToken getAccessTokenFromGooglePlusToken(@Field("token") String token, @Field("client_id") String clientId);

        @FormUrlEncoded
        @POST("/users")
        User signup(@Field("name") String name, @Field("email") String email, @Field("password") String password,
                    @Field("time_zone") String timeZone);

        @GET("/users/me")
        User getMe();

        @POST("/users/me/uservoice-sso")
        String postUserVoiceSSO();

        @GET("/users/{id}/fraud")
        User checkFraudUser(@Path("id") Long userId);

        /**
         * Same resource as getMyCourses, but with a page_size query; for example, pageSize 10
         * sends ?page_size=10.
         */
        @GET("/users/me/courses")
        MyCoursesRequest prefetchMyCourses(@Query("page_size") int pageSize);

        @GET("/users/me/courses")
        MyCoursesRequest getMyCourses();

        @GET("/courses/{id}")
        Course getCourseDetails(@Path("id") Long courseId);

        @FormUrlEncoded
        @POST("/lectures/{id}/progress")
        Response markLectureComplete(@Path("id") Long lectureId, @Field("completed") boolean completed);

        @FormUrlEncoded
        @POST("/events")
        Response sendEvent(@Field("code") String code, @Field("value") String value, @Field("extra") String extra);
    }

    public static UdemyAPIClient createClient() {
        return new RestAdapter.Builder()
                .setEndpoint(UdemyAPIConstants.getBaseUrl())
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        if (UdemyAPIConstants.bearerToken != null) {
                            request.addHeader("Authorization", "Bearer " + UdemyAPIConstants.bearerToken);
                        }
                    }
                })
                .build()
                .create(UdemyAPIClient.class);
    }
}
