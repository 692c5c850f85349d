package com.sellanor.vpnproxy.fastvpnproxy;

public final class BuildConfig {
    public static final int DATABASE_VERSION = 1;
}
