// Stand-in for Volley's VolleyLog (shrunk name com.b.a.v): exposes its log tag as a.
package com.b.a;

import com.android.volley.VolleyLog;

public final class v {

    public static final String a = VolleyLog.TAG;

    private v() {
    }
}
