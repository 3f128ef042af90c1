// Stand-in for Volley's JsonObjectRequest (shrunk name com.b.a.a.h): hands on to com.android.volley.
package com.b.a.a;

import com.android.volley.toolbox.JsonObjectRequest;
import com.b.a.d;
import com.b.a.p;
import com.b.a.u;

import org.json.JSONObject;

public class h extends JsonObjectRequest {

    public h(int method, String url, p.b<JSONObject> listener, p.a errorListener) {
        this(method, url, null, listener, errorListener);
    }

    public h(int method, String url, JSONObject body, final p.b<JSONObject> listener,
            final p.a errorListener) {
        super(method, url, body, response -> listener.a(response),
                error -> errorListener.a(new u(error)));
    }

    public void a(d retryPolicy) {
        setRetryPolicy(retryPolicy);
    }
}
