// Stand-in for Volley's DefaultRetryPolicy (shrunk name com.b.a.d): hands on to com.android.volley.DefaultRetryPolicy.
package com.b.a;

import com.android.volley.DefaultRetryPolicy;

public class d extends DefaultRetryPolicy {

    public d(int timeoutMs, int maxRetries, float backoffMultiplier) {
        super(timeoutMs, maxRetries, backoffMultiplier);
    }
}
