// Stand-in for Dexter's PermissionRequest under its shrunk name com.karumi.dexter.a.e: holds a permission name.
package com.karumi.dexter.a;

public class e {

    private final String name;

    public e(String name) {
        this.name = name;
    }
}
