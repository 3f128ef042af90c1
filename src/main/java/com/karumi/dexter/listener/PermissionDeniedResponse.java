package com.karumi.dexter.listener;

/**
 * Result for one denied permission: the request it belongs to and whether the denial is permanent.
 */
public final class PermissionDeniedResponse {

  private final PermissionRequest requestedPermission;
  private final boolean permanentlyDenied;

  public PermissionDeniedResponse(PermissionRequest requestedPermission, boolean permanentlyDenied) {
    this.requestedPermission = requestedPermission;
    this.permanentlyDenied = permanentlyDenied;
  }

  /**
   * Wraps the raw permission string in a PermissionRequest before storing it with the permanently
   * denied flag.
   */
  public static PermissionDeniedResponse from(String permission, boolean permanentlyDenied) {
    return new PermissionDeniedResponse(new PermissionRequest(permission), permanentlyDenied);
  }

  /**
   * True when the denial is permanent, as passed to the constructor or to from.
   */
  public boolean isPermanentlyDenied() {
    return permanentlyDenied;
  }
}
