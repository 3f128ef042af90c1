// Stand-in for Dexter's PermissionRequest: the same permission name holder as com.karumi.dexter.a.e.
package com.karumi.dexter.listener;

import com.karumi.dexter.a.e;

public class PermissionRequest extends e {

    public PermissionRequest(String name) {
        super(name);
    }
}
