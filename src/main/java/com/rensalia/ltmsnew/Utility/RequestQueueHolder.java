package com.rensalia.ltmsnew.Utility;

import android.content.Context;

import com.b.a.a.k;
import com.b.a.o;

public class RequestQueueHolder {

    private static o queue;

    public static o getQueue(Context context) {
        if (queue == null)
            queue = k.a(context);
        return queue;
    }
}
