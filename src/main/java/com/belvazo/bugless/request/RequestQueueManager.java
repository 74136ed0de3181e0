package com.belvazo.bugless.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belvazo.bugless.log.Logger;

/**
 * Class {@code RequestQueueManager} handles the thing to send request to server.
 * It's implemented with Volley.
 */
public class RequestQueueManager implements RequestSender {
    /**
     * The target url of the report requests.
     */
    private static final String url = System.getProperty("bugless.url", "https://track.example/api/bugless/");

    /**
     * Request queue to hold all the requests.
     */
    private RequestQueue requestQueue;

    private static RequestQueueManager instance;

    private RequestQueueManager(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
    }

    /**
     * Only the first call's context builds the queue; later calls return that same instance and
     * ignore their context argument.
     */
    public static RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    @Override
    public void send(String data, ResultCallback listener) {
        // Both listeners wrap the same callback, so the caller hears back through it whether the
        // request succeeds or fails.
        PostRequest request = new PostRequest(this, Request.Method.POST, url, new ResponseListener(this, listener), new ErrorListener(this, listener), data);
        Logger.log("add request to queue");
        Logger.log(Thread.currentThread().getName());
        requestQueue.add(request);
    }

}
