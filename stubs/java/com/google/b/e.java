// Stand-in for Gson (shrunk name com.google.b.e): hands on to com.google.gson.Gson.
package com.google.b;

import com.google.gson.Gson;

public class e {

    private final Gson gson = new Gson();

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
