package com.example.aspdemo.app.network;

/**
 * The user details shown by UserActivity.
 */
public class UserResponse {
    private String name;

    public String getName() {
        return name == null ? "" : name;
    }
}
