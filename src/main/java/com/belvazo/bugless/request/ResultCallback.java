package com.belvazo.bugless.request;

/**
 * Hears the server's answer to a report, or null when there is none.
 */
public interface ResultCallback {

    void onResult(String result);
}
