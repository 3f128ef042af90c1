// Stand-in for Dexter's PermissionToken: continuePermissionRequest() continues the permission request.
package com.karumi.dexter;

public interface PermissionToken {
    void continuePermissionRequest();
}
