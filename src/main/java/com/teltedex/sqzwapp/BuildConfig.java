package com.teltedex.sqzwapp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
