/*
 * Reports the device as compromised when the shared security state flags root, an emulator or
 * hooking.
 */
package app.misc;

import a3.AppConfig;

public final class SafetyStateChecker {

    public final boolean isCompromised() {
        return AppConfig.securityState.isRooted()
                || AppConfig.securityState.isEmulator()
                || AppConfig.securityState.isHooked();
    }

}
