package com.lenovo.productupload.posa.modle;

/** Common reply envelope {status, message}. */
public class CommResult {
    private int status;
    private String message;

    public int getStatus() { return status; }
    public String getMessage() { return message; }
}
