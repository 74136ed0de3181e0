package com.belvazo.bugless.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvazo.bugless.log.Logger;

/**
 * {@link com.android.volley.Response.ErrorListener} handles a request that failed: it logs the
 * error and hands the callback null.
 */
class ErrorListener implements Response.ErrorListener {

    final ResultCallback listener;
    final RequestQueueManager owner;

    ErrorListener(RequestQueueManager owner, ResultCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.log("onErrorResponse: " + error);
        this.listener.onResult(null);
    }
}
