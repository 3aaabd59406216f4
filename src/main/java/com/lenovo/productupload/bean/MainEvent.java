package com.lenovo.productupload.bean;

/** Posted to close MainActivity. */
public class MainEvent {
}
