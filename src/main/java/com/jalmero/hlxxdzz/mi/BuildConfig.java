package com.jalmero.hlxxdzz.mi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
