package com.galneto.cleaner.data.user;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

/** Holds the current account and tells observers when it changes. */
public final class UserManager {
    public static final class Holder {
        public static final UserManager INSTANCE = new UserManager();
        public static final UserManager instance = INSTANCE;
    }

    public static UserManager getInstance() {
        return Holder.INSTANCE;
    }

    /** Logged out until the server answers. */
    public volatile UserBean currentUser = UserBean.fromJson(null);
    public final MutableLiveData<UserBean> userLiveData = new MutableLiveData<>(currentUser);

    /** The current account's id ("" when logged out). */
    public String getId() {
        return currentUser.id;
    }

    /** Makes the server's user data (null: none) the current account; notify posts it to the observers. */
    public UserBean parseUser(JSONObject data, boolean notify) {
        UserBean user = UserBean.fromJson(data);
        currentUser = user;
        if (notify) {
            userLiveData.postValue(user);
        }
        return user;
    }
}
