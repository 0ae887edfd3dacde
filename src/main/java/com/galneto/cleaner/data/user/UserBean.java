package com.galneto.cleaner.data.user;

import org.json.JSONObject;

import app.ads2.VipManager;

/** The account the app's server answered with (a visitor account until the user signs in). */
public final class UserBean {
    public final String id;
    public final String token;
    /** When the server-side VIP ends (ms since the epoch); 0 for none. */
    public final long vipExpire;

    public UserBean(String id, String token, long vipExpire) {
        this.id = id;
        this.token = token;
        this.vipExpire = vipExpire;
    }

    static UserBean fromJson(JSONObject json) {
        if (json == null) {
            return new UserBean("", "", 0L);
        }
        return new UserBean(json.optString("id"), json.optString("token"), json.optLong("vip_expire"));
    }

    public boolean isLogin() {
        return !id.isEmpty() && !token.isEmpty();
    }

    public boolean vipUser() {
        return vipExpire > System.currentTimeMillis() || isLocalVipUser();
    }

    /** A VIP held on this device only (not by the server's account). */
    public boolean isLocalVipUser() {
        return VipManager.INSTANCE.hasLocalVip();
    }

    @Override
    public String toString() {
        return "UserBean{id=" + id + ", login=" + isLogin() + ", vipExpire=" + vipExpire + "}";
    }
}
