/*
 * Defines a Volley request that posts one string as a UTF-8 text body and decodes the server's
 * reply body as UTF-8. The decoded reply goes to the ResponseListener. The ErrorListener passed to
 * the constructor goes up to Volley's Request, so a failed request goes there instead: it logs the
 * error and gives the callback null.
 */
package com.belvazo.bugless.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Posts the report's data as UTF-8 text and hands the server's body to the ResponseListener.
 */
class PostRequest extends Request<String> {

    final RequestQueueManager owner;
    private final ResponseListener listener;
    private final String data;

    PostRequest(RequestQueueManager owner, int method, String url, ResponseListener listener,
                ErrorListener errorListener, String data) {
        // Volley calls this errorListener instead of deliverResponse when a request fails.
        super(method, url, errorListener);
        this.owner = owner;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public String getBodyContentType() {
        // The declared charset matches the bytes that getBody produces, so the server decodes the
        // text the same way it was encoded.
        return "text/plain; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        try {
            // Every Java platform must support UTF-8, so the catch only turns the checked
            // exception into an unchecked one.
            return data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCacheHeaders builds Volley's cache entry from the reply's headers, and the
            // decoded string goes on to deliverResponse.
            return Response.success(new String(response.data, "UTF-8"), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
