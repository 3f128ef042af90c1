package com.karumi.dexter.listener.multi;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;

import java.util.List;

/**
 * Callback pair: one method receives the MultiplePermissionsReport, the other a list of permission
 * requests together with a PermissionToken.
 */
public interface MultiplePermissionsListener {

  void onPermissionsChecked(MultiplePermissionsReport report);

  /**
   * The implementation decides whether to continue through the token.
   * BaseMultiplePermissionsListener always continues.
   */
  void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token);
}
