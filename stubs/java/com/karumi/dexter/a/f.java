// Stand-in for a Dexter listener under its shrunk name com.karumi.dexter.a.f: receives one a_2 response.
package com.karumi.dexter.a;

public interface f {
    void a(a_2 response);
}
