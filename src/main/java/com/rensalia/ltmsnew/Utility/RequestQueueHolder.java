/*
 * Lazily creates one shared request queue on the first call and returns that same instance to
 * later callers.
 */
package com.rensalia.ltmsnew.Utility;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueHolder {

    private static RequestQueue queue;

    public static RequestQueue getQueue(Context context) {
        if (queue == null)
            queue = Volley.newRequestQueue(context);
        return queue;
    }
}
