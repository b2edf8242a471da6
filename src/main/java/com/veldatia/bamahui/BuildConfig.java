package com.veldatia.bamahui;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
