package com.belvazo.bugless.request;

import com.android.volley.Response;
import com.belvazo.bugless.log.Logger;

/**
 * {@link com.android.volley.Response.Listener} handles the response of the request.
 * When succeed in getting response, onResponse() will be called.
 */
class ResponseListener implements Response.Listener<String> {

    final ResultCallback listener;
    final RequestQueueManager owner;

    ResponseListener(RequestQueueManager owner, ResultCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    /**
     * Passes the body unchanged to the callback, on whichever thread delivered it.
     */
    public void handleResponse(String response) {
        Logger.log("onResponse, thread --> " + Thread.currentThread().getName());
        this.listener.onResult(response);
    }
}
