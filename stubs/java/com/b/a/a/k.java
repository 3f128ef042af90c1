// Stand-in for Volley's toolbox Volley (shrunk name com.b.a.a.k): makes a queue with com.android.volley.toolbox.Volley.
package com.b.a.a;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.b.a.o;

public final class k {

    private k() {
    }

    public static o a(Context context) {
        return new o(Volley.newRequestQueue(context));
    }
}
