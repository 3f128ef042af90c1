package com.karumi.dexter.listener;

/**
 * 接口的空实现
 */
public class EmptyPermissionRequestErrorListener implements PermissionRequestErrorListener {

  /**
   * Does nothing with the error, so callers that need no reaction to a result can pass this
   * instance.
   */
  @Override public void onError(DexterError error) {
  }
}
