package com.karumi.dexter.a;

/**
 * 接口的空实现
 */
public class b implements f {

  /**
   * Does nothing with the response, so callers that need no reaction to a result can pass this
   * instance.
   */
  @Override public void a(a_2 response) {
  }
}
