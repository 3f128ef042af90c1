// Stand-in for Dexter's PermissionToken under its shrunk name com.karumi.dexter.k: a() continues the permission request.
package com.karumi.dexter;

public interface k {
    void a();
}
