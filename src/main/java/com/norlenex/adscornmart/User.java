/*
 * Gson sends these fields by name as the sign-up body; address holds the form's city, and password
 * is the untrimmed text.
 */
package com.norlenex.adscornmart;

/**
 * The body of registerUser: the sign-up form's fields.
 */
public class User {

    private String name;
    private String phone;
    private String email;
    private String age;
    private String address;
    private String password;

    public User(String name, String phone, String email, String age, String address, String password) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.age = age;
        this.address = address;
        this.password = password;
    }
}
