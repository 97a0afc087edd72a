package com.telravan.rollclass;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
