package com.karumi.dexter.a.a;

import com.karumi.dexter.a.e;
import com.karumi.dexter.i;
import com.karumi.dexter.k;

import java.util.List;

public class a implements b {

  @Override public void a(i error) {
    // Nothing to do here
  }

  /**
   * Always continues the request through the token, so permissions proceed without showing any
   * explanation first.
   */
  @Override public void a(List<e> permissions, k token) {
    token.a();
  }
}
