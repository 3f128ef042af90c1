// Stand-in for Volley's RequestQueue (shrunk name com.b.a.o): hands requests on to a com.android.volley.RequestQueue.
package com.b.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class o {

    private final RequestQueue queue;

    public o(RequestQueue queue) {
        this.queue = queue;
    }

    public void a(Request<?> request) {
        queue.add(request);
    }
}
