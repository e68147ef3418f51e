package com.sysalor.bginnovation;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
