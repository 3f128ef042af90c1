/*
 * Default multiple-permission listener: the report is ignored, and a rationale request resumes the
 * permission flow at once through the token, so subclasses override only the callbacks they need.
 */
package com.karumi.dexter.listener.multi;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;

import java.util.List;

public class BaseMultiplePermissionsListener implements MultiplePermissionsListener {

  @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
    // Nothing to do here
  }

  @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
      PermissionToken token) {
    token.continuePermissionRequest();
  }
}
