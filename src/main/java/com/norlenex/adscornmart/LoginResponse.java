/*
 * Gson fills these fields from the login reply by matching JSON keys to field names, so a renamed
 * field silently stays at its default (null, or 0 for id). LoginActivity reads status first and
 * copies the profile fields only when it equals "success".
 */
package com.norlenex.adscornmart;

/**
 * The reply of loginUser: a status and message, and on success the user's stored fields.
 */
public class LoginResponse {

    private String status;
    private String message;
    private int id;
    private String name;
    private String phone;
    private String email;
    private String age;
    private String address;
    private String username;

    // Getters
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public String getUsername() {
        return username;
    }
}
