package com.lanranex.study1;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
