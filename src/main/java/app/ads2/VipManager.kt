package app.ads2

import ua.PrefsHelper

/** The VIP held on this device only (granted locally, not by the server's account). */
object VipManager {
    /** Whether a local VIP is present: its end time (app prefs, "local_vip_expire") is still ahead. */
    fun hasLocalVip(): Boolean = PrefsHelper.getLong("local_vip_expire", 0L, null) > System.currentTimeMillis()
}
