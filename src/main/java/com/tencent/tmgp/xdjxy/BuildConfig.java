package com.tencent.tmgp.xdjxy;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
