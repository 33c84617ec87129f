package org.ry.sweettap;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
