/*
 * isCompromised is true when the build tags include test-keys or the build fingerprint is an
 * emulator's. Build values are read from ShadowBuild, and a new checker is made after each change.
 */
package app.misc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SafetyStateCheckerTest {
    @Test
    public void compromisedOnRootOrEmulator() {
        // Robolectric's default build matches neither check.
        assertFalse(new SafetyStateChecker().isCompromised());
        ShadowBuild.setTags("release-keys,test-keys");
        assertTrue(new SafetyStateChecker().isCompromised());
        ShadowBuild.setTags("release-keys");
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:14/UE1A/1:userdebug/dev-keys");
        assertTrue(new SafetyStateChecker().isCompromised());
    }
}
