package com.karumi.dexter.a.a;

import com.karumi.dexter.a.e;
import com.karumi.dexter.i;
import com.karumi.dexter.k;

import java.util.List;

/**
 * Callback pair: one method receives an i error, the other a list of permissions together with a k
 * token.
 */
public interface b {

  void a(i error);

  void a(List<e> permissions, k token);
}
