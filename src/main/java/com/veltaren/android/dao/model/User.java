/*
 * Entity holding an id and an email; UserDao and UserModel write and read it, and it is parsed
 * from API user responses.
 */
package com.veltaren.android.dao.model;

/** Entity mapped to table USER; also the API's user JSON. */
public class User {

    private Long id;
    private String email;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
