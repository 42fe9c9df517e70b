/*
 * Exposes a single permission name string as a constant for other code in the package to
 * reference.
 */
package com.pelsalia.learnjava;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.pelsalia.learnjava.permission.C2D_MESSAGE";
  }
}
