/*
 * Runs one of five jobs picked by the kind code, and casts the payload to the type that job needs.
 * Kind 0 fetches or confirms the visitor login and posts the resulting login steps. Kind 1 closes
 * an unfinished deep-clean video page, and kind 2 parses the virus, danger and fake app lists from
 * config JSON. Kind 3 counts and loads a scan-details ad. Any other kind restores danger-app popup
 * state from prefs and a cached file. A payload of the wrong type throws ClassCastException when
 * the task runs.
 */
package app.misc;

import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import com.galneto.cleaner.LoginLoader;
import com.galneto.cleaner.business.ad.m.DeepCleanVideoActivity;
import com.galneto.cleaner.business.safe.SafeScanDetailsActivity;
import com.galneto.cleaner.data.user.UserBean;
import com.galneto.cleaner.data.user.UserManager;
import com.talrobex.function.download.mgr.DownloadConfig;

import app.AppContextHolder;
import a6.DangerAppPopupManager;
import logging.Logger;
import ta.RequestHelper;
import ua.PrefsHelper;
import app.ads2.VipManager;
import task.TaskRunner;
import w5.ScanDetailTask;
import w5.VirusDataStore;
import xa.DateUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundTask implements Runnable {

    /**
     * Only 0 to 3 have their own branch. Every other value, negatives included, takes the default
     * branch and needs a DangerAppPopupManager payload.
     */
    public final int kind;
    public final Object payload;

    public BackgroundTask(Object payload,int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                LoginLoader loader = (LoginLoader) payload;
                // The request is skipped only when visitorLoaded is already set and this cached
                // user is logged in. If either condition fails, a fresh fetch is made.
                UserBean user = UserManager.Holder.INSTANCE.currentUser;
                // Ask the server for the visitor account unless one is already logged in.
                if (!LoginLoader.visitorLoaded || !(user != null && user.isLogin())) {
                    LoginLoader.VisitorRequest request = new LoginLoader.VisitorRequest();
                    JSONObject response = null;
                    try {
                        response = RequestHelper.request(null, DownloadConfig.serverUrl, l0.RequestBodies.visitorInfo(request), false);
                    } catch (Exception e) {
                        // a failed request leaves the response empty
                    }
                    JSONObject visitorInfo;
                    if (response != null) {
                        visitorInfo = response.optJSONObject("getVisitorInfo");
                    } else {
                        visitorInfo = null;
                    }
                    Logger.debug("splash_page", "user talk: " + visitorInfo);
                    JSONObject data = null;
                    // A failed request, a missing key or a non-zero errno all leave data null, and
                    // null is still passed to parseUser.
                    if (visitorInfo != null && visitorInfo.optInt("errno") == 0) {
                        data = visitorInfo.optJSONObject("data");
                    }
                    UserManager userManager = UserManager.Holder.INSTANCE;
                    // user is replaced by the parsed result, so the step choice below reflects
                    // this response rather than the user read earlier.
                    user = userManager.parseUser(data, true);
                    if (user != null && user.isLogin()) {
                        // The flag is set only on success, so a failed fetch is tried again the
                        // next time this task runs.
                        LoginLoader.visitorLoaded = true;
                    }
                    Logger.debug("splash_page", "load visitor " + data + " " + user);
                    // When a local VIP exists, the current LiveData value is re-posted so
                    // observers fire again with the same user.
                    if (VipManager.INSTANCE.hasLocalVip()) {
                        Logger.debug("splash_page", "load local vip");
                        MutableLiveData<UserBean> userLiveData = userManager.userLiveData;
                        userLiveData.postValue(userLiveData.getValue());
                    }
                }
                // A failed login posts a single STEP_FAILED step. A successful login posts
                // STEP_LOGGED_IN and then STEP_USER, in that order, through TaskRunner.
                if (!(user != null && user.isLogin())) {
                    TaskRunner.post(new LoginLoader.Step(loader, LoginLoader.STEP_FAILED));
                } else {
                    TaskRunner.post(new LoginLoader.Step(loader, LoginLoader.STEP_LOGGED_IN));
                    TaskRunner.post(new LoginLoader.Step(loader, LoginLoader.STEP_USER));
                }
                break;
            }
            case 1: {
                DeepCleanVideoActivity videoActivity = (DeepCleanVideoActivity) payload;
                // Only a video that has not completed is closed, with result code 1001 and
                // finishPage(false). A completed video is left open.
                if (!videoActivity.videoCompleted) {
                    videoActivity.setResult(1001);
                    videoActivity.finishPage(false);
                }
                break;
            }
            case 2: {
                JSONObject dangerData = (JSONObject) payload;

                JSONObject virusConfig = dangerData.optJSONObject("app_virus_data");
                // Each of the three sections is optional and is parsed into its own list. A
                // missing section leaves its list as it was, yet loaded is still set and the popup
                // manager still updated.
                if (virusConfig != null) {
                    VirusDataStore.parseList(virusConfig, VirusDataStore.virusList);
                }
                JSONObject dangerConfig = dangerData.optJSONObject("app_danger_data");
                if (dangerConfig != null) {
                    VirusDataStore.parseList(dangerConfig, VirusDataStore.dangerList);
                }

                JSONObject fakeConfig = dangerData.optJSONObject("app_fake_data");
                if (fakeConfig != null) {
                    VirusDataStore.parseList(fakeConfig, VirusDataStore.fakeList);
                }

                VirusDataStore.loaded = true;
                DangerAppPopupManager.Holder.INSTANCE.update();

                Logger.debug("qrs", "配置解析完成");
                break;
            }
            case 3: {
                ScanDetailTask task = (ScanDetailTask) payload;
                // The count rises before logging and loading, so the first call logs 1.
                task.activity.adShowCount++;
                Logger.debug("Safe_ScanDetail", new StringBuilder("show ad22: ").append(task.activity.adShowCount).toString());
                SafeScanDetailsActivity activity = task.activity;
                activity.adLoader.loadAd(activity.adContainer);
                break;
            }
            default: {
                DangerAppPopupManager manager = (DangerAppPopupManager) payload;
                // The last popup time defaults to 0 when the pref is absent.
                manager.lastPopupTime = PrefsHelper.getLong("danger_app_last_popup_time", 0L, null);
                File externalFilesDir = AppContextHolder.context.getExternalFilesDir("");
                // Without an external files directory, the per-package counts stay untouched.
                if (externalFilesDir != null && externalFilesDir.exists()) {
                    // The cache file holds Base64 encoded JSON with the remaining popup counts.
                    String encoded = FileUtils.readFileText(new File(externalFilesDir, ".00oo0OO1ll1ll.o0O"));
                    if (TextUtils.isEmpty(encoded)) {
                        Logger.debug("DangerAppPopupManager", "缓存的数据为空");
                    } else {
                        String decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
                        Logger.debug("DangerAppPopupManager",
                                "读取到缓存数据: " + decoded);
                        JSONObject cache = null;
                        try {
                            cache = new JSONObject(decoded);
                        } catch (JSONException e) {
                            // unreadable cache is ignored
                        }
                        if (cache != null) {
                            long date = cache.optLong("date", 0L);
                            // The cache is used only when its date is positive and daysFromNow
                            // reports less than one day. Otherwise the counts stay as they were.
                            if (date > 0L && DateUtil.daysFromNow(date) < 1) {
                                JSONArray packages = cache.optJSONArray("pkg_list");
                                if (packages != null && packages.length() != 0) {
                                    // Entries that are not objects, or that have an empty
                                    // package_name, are skipped. A missing left_count stores 0.
                                    for (int index = 0; index < packages.length(); index++) {
                                        JSONObject item = packages.optJSONObject(index);
                                        if (item != null) {
                                            String packageName = item.optString("package_name", "");
                                            if (!TextUtils.isEmpty(packageName)) {
                                                int leftCount = item.optInt("left_count", 0);
                                                manager.leftCounts.put(packageName, leftCount);
                                            }
                                        }
                                    }
                                }
                            } else {
                                Logger.debug("DangerAppPopupManager", "跨天了，缓存数据不可用");
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
