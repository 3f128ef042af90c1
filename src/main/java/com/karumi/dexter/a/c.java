package com.karumi.dexter.a;

public final class c {

  private final e a;
  private final boolean b;

  public c(e name, boolean granted) {
    this.a = name;
    this.b = granted;
  }

  /**
   * Wraps the raw permission string in an e before storing it with the granted flag.
   */
  public static c a(String permission, boolean granted) {
    return new c(new e(permission), granted);
  }

  public boolean a() {
    return b;
  }
}
