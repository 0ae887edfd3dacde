/*
 * Static settings read across the SDK: the package prefix for adapter factories, the multi-process
 * preference flag and the config server address. The address is volatile, so a change made on one
 * thread is seen by the others.
 */
package com.lx.sdk.c;

/** The SDK's settings. */
public class LXCloud {
    /** The package the network adapters' factories ({@code <LX_PKG>.<x>.o.a}) sit under. */
    public static String LX_PKG = "com.lx.sdk";
    public static boolean multiProcess;
    /** The SDK's config server (on this machine: the stand-in of stubs/lxserver; the start points it there). */
    public static volatile String serverUrl = "http://127.0.0.1:8081";
}
