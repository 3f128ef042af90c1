// Stand-in for Dexter's DexterError: why a permission request could not run.
package com.karumi.dexter.listener;

public enum DexterError {
    /**
     * Dexter also has REQUEST_ONGOING; this stub has only this value.
     */
    NO_PERMISSIONS_REQUESTED
}
