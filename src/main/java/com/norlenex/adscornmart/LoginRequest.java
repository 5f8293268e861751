/*
 * Gson sends these two fields, by name, as the login body.
 */
package com.norlenex.adscornmart;

public class LoginRequest {

    private String phone;
    private String password;

    public LoginRequest(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
