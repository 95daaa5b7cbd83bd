package com.velralio.android.hybrid.bus;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.velralio.android.hybrid.bus";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "pluginFlavor";
    public static final int VERSION_CODE = 93500101;
    public static final String VERSION_NAME = "9350.01.01";
}
