/*
 * Process-wide repeat-install settings reached through Holder.INSTANCE, kept as plain public
 * fields that callers read and write directly.
 */
package fc;

import logging.Logger;

/**
 * Repeat install of apps: the switch and limits that AdSettings checks on every foreground change
 * (times in ms), and the install itself, which uses up one of today's installs.
 */
public final class RepeatInstallManager {
    public boolean switchOn;
    public long newUserShieldTime;
    public int remainingInstallsToday;
    public long lastInstallTime;
    public long installInterval;

    public void performInstall(boolean repeat) {
        lastInstallTime = System.currentTimeMillis();
        // Each install stamps the time and uses up one of today's installs; the log line is built
        // after the decrement, so it shows what is left.
        remainingInstallsToday--;
        Logger.log("app_repeat_install", "install, repeat: " + repeat + ", left today: " + remainingInstallsToday);
    }

    public static final class Holder {
        public static final RepeatInstallManager INSTANCE = new RepeatInstallManager();
    }
}
