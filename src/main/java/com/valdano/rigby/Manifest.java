/*
 * Holds the app's custom permission name as a compile-time constant.
 */
package com.valdano.rigby;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.valdano.rigby.permission.C2D_MESSAGE";
  }
}
