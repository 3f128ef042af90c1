// Stand-in for Volley's VolleyError (shrunk name com.b.a.u): wraps a com.android.volley.VolleyError, keeping its response and message.
package com.b.a;

import com.android.volley.VolleyError;

public class u extends VolleyError {

    public u(VolleyError error) {
        super(error.networkResponse);
        initCause(error);
    }

    @Override
    public String getMessage() {
        return getCause().getMessage();
    }
}
