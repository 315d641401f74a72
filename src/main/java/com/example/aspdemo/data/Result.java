package com.example.aspdemo.data;

/**
 * The outcome of a login: a Success with its data, or an Error with its exception.
 */
public class Result<T> {
    // Only Success and Error extend it
    private Result() {
    }

    public final static class Success<T> extends Result<T> {
        private T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return this.data;
        }
    }

    public final static class Error extends Result {
        private Exception error;

        public Error(Exception error) {
            this.error = error;
        }

        public Exception getError() {
            return this.error;
        }
    }
}
