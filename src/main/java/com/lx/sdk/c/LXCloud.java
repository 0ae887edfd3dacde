package com.lx.sdk.c;

/** The SDK's settings. */
public class LXCloud {
    /** The package the network adapters' factories ({@code <LX_PKG>.<x>.o.a}) sit under. */
    public static String LX_PKG = "com.lx.sdk";
    public static boolean multiProcess;
    /** The SDK's config server. */
    public static String serverUrl; // set to the stand-in server (stubs/lxserver) here
}
