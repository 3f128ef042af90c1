// Stand-in for Dexter's PermissionToken: the same token as k.
package com.karumi.dexter;

public interface PermissionToken extends k {
}
