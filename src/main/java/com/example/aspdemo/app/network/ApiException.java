package com.example.aspdemo.app.network;

/**
 * An error whose message is shown to the user; the callbacks report it with code 1002.
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
