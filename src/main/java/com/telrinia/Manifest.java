/*
 * Holds the app's custom message permission name as a constant.
 */
package com.telrinia;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.telrinia.permission.JPUSH_MESSAGE";
  }
}
