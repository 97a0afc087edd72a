/*
 * Holds the custom JPush message permission name as a string constant.
 */
package com.telravan.rollclass;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.telravan.rollclass.permission.JPUSH_MESSAGE";
  }
}
