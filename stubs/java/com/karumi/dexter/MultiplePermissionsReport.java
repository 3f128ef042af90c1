// Stand-in for Dexter's MultiplePermissionsReport: the denied answers among the asked permissions.
package com.karumi.dexter;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.List;

public class MultiplePermissionsReport {

    /**
     * Only denials are kept; the library's report also lists granted responses.
     */
    private final List<PermissionDeniedResponse> deniedResponses;

    MultiplePermissionsReport(List<PermissionDeniedResponse> deniedResponses) {
        this.deniedResponses = deniedResponses;
    }

    public boolean areAllPermissionsGranted() {
        return deniedResponses.isEmpty();
    }

    public boolean isAnyPermissionPermanentlyDenied() {
        for (PermissionDeniedResponse response : deniedResponses) {
            if (response.isPermanentlyDenied()) {
                return true;
            }
        }
        return false;
    }
}
