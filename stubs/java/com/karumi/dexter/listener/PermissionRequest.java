// Stand-in for Dexter's PermissionRequest: holds a permission name.
package com.karumi.dexter.listener;

/**
 * Unlike Dexter's class, this stub has no getName().
 */
public class PermissionRequest {

    private final String name;

    public PermissionRequest(String name) {
        this.name = name;
    }
}
