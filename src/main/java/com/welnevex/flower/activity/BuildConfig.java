package com.welnevex.flower.activity;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
