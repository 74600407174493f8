/*
 * Carries the outcome of a request: response text, a status code that stays -1 until set, and any
 * exception.
 */
package com.jalrovan.hybridlocationservice.request;

public final class RequestResult {
    Exception error = null;
    int code = 0;

    public String text = null;
    public int status = -1;

    public RequestResult(Exception error) {
        this.error = error;
    }

    /**
     * Errors are wrapped as an Exception holding only their message.
     */
    public RequestResult(Error error) {
        this.error = new Exception(error.getLocalizedMessage());
    }

    public RequestResult() {
        code = 0;
    }
}
