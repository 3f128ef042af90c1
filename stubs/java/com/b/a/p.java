// Stand-in for Volley's Response (shrunk name com.b.a.p): holds the two listener types the app implements.
package com.b.a;

public final class p {

    private p() {
    }

    public interface a {
        void a(u error);
    }

    public interface b<T> {
        void a(T response);
    }
}
