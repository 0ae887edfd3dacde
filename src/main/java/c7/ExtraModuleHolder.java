/*
 * A process-wide static slot, so every reader must handle null.
 */
package c7;

import i7.ExtraModule;

/** Holds the optional extra module, null when it is not installed. */
public final class ExtraModuleHolder {
    public static ExtraModule module;
}
