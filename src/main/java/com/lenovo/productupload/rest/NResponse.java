package com.lenovo.productupload.rest;

/** Envelope of a {status, message, data} reply. */
public class NResponse<T> {
    int status;
    String message;
    T data;
}
