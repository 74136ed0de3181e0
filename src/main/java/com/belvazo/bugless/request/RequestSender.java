package com.belvazo.bugless.request;

/**
 * Sends a report to the server; the callback hears the answer.
 */
public interface RequestSender {

    void send(String data, ResultCallback callback);
}
