/*
 * Supplies the ad library's host callbacks through AdDelegate. It turns ad clicks and shows into
 * analytics event names, answers placement and slot configuration, and runs launch and
 * repeat-install checks when the app's foreground state changes. getPlacementConfigs builds a
 * placement-to-slot map once and keeps it in the static AdPlacementCache. The slot type strings in
 * that map are the keys getMediaConfigs switches on to list media entries. All reporting goes
 * through Analytics.getInstance(), and onForegroundChanged and getInstallTime read the same
 * install-time preference key. Several lifecycle callbacks have empty bodies.
 */
package app.ads2;

import app.AppContextHolder;

import android.content.Intent;
import android.text.TextUtils;

import c7.ExtraModuleHolder;
import logging.Logger;

import com.galneto.cleaner.application.ClearApplication;
import com.talrobex.ad.launchapp.LaunchAppManager;

import fc.RepeatInstallManager;
import app.startup.AdPlacementCache;
import i7.ExtraModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ad.report.AdReporter;
import f9.AdDelegate;
import l9.MediaConfig;
import l9.PlacementConfig;
import stats.Analytics;
import ad.model.AdResult;
import adnetwork.AdNetworkTable;
import ua.PrefsHelper;

public final class AdSettings implements AdDelegate {

    /**
     * Runs on both transitions. The launch task is queued only when foreground is true and
     * launchEnabled is set, but the repeat-install check below runs on every call.
     */
    @Override
    public void onForegroundChanged(boolean foreground) {
        if (foreground) {
            LaunchAppManager launchAppManager = LaunchAppManager.Holder.INSTANCE;
            if (launchAppManager.launchEnabled) {
                // The task runs on the manager's own executor, so this callback returns without
                // waiting for it.
                launchAppManager.executor.execute(launchAppManager.launchTask);
            }
        }
        RepeatInstallManager manager = RepeatInstallManager.Holder.INSTANCE;
        // This is the install time in ms from preferences, or -1 when none was stored. In the
        // shield gate a missing value therefore counts as an install at the epoch.
        long installedTime = PrefsHelper.getLong("indtalled_time", -1L, null);
        // The repeat install only runs when every gate below passes
        boolean allowed = false;
        // The gates are checked in this order. The first one that fails logs under the
        // app_repeat_install tag and leaves allowed false, so each call logs at most one reason.
        if (!manager.switchOn) {
            Logger.log("app_repeat_install", "\u5f00\u5173\u6ca1\u6253\u5f00");
        } else if (System.currentTimeMillis() - installedTime < manager.newUserShieldTime) {
            Logger.log("app_repeat_install", "\u8fd8\u5728\u65b0\u7528\u6237\u5c4f\u853d\u65f6\u95f4\u5185");
        } else if (manager.remainingInstallsToday <= 0) {
            Logger.log("app_repeat_install", "\u4eca\u65e5\u5b89\u88c5\u6b21\u6570\u7528\u5b8c\u4e86");
        } else if (System.currentTimeMillis() - manager.lastInstallTime < manager.installInterval) {
            Logger.log("app_repeat_install", "\u8fd8\u5728\u95f4\u9694\u65f6\u95f4\u5185");
        } else {
            allowed = true;
        }
        if (allowed) {
            manager.performInstall(true);
        }
    }

    @Override
    public void onSplashLoad() {

    }

    /**
     * Builds one click event name from the result and reports it under the hierarchy label; a null
     * result reports nothing. There are three name families: source type 100 (suffix _gm),
     * bidding, and everything else. In the last two, secondType 1 to 3 adds _second, 4 adds
     * _rewardsecond, and any other value adds nothing.
     */
    @Override
    public void onAdClick(AdResult result) {
        if (result == null) {
            return;
        }
        String event;
        // Here the network part comes from mediationSourceName, which gets both sourceType and
        // mediationSource. adId is not in this name, and layer fills the %d.
        if (result.sourceType == 100) {
            event = String.format(Locale.getDefault(), "%s_%s_%d_click_gm", result.placement,
                    AdReporter.mediationSourceName(result.sourceType, result.mediationSource), result.layer);
        } else {
            // Bidding names leave out adId, so their formats have one %s fewer than the
            // non-bidding formats below.
            if (result.isBidding) {
                String format;
                switch (result.secondType) {
                    case 1:
                    case 2:
                    case 3:
                        format = "%s_%s_%d_click_second_bidding";
                        break;
                    case 4:
                        format = "%s_%s_%d_click_rewardsecond_bidding";
                        break;
                    default:
                        format = "%s_%s_%d_click_bidding";
                        break;
                }
                // Example: placement result_banner, sourceName giving S, layer 2 and secondType 7
                // produce result_banner_S_2_click_bidding.
                event = String.format(Locale.getDefault(), format, result.placement, AdReporter.sourceName(result.sourceType), result.layer);
            } else {
                String format;
                switch (result.secondType) {
                    case 1:
                    case 2:
                    case 3:
                        format = "%s_%s_%s_%d_click_second";
                        break;
                    case 4:
                        format = "%s_%s_%s_%d_click_rewardsecond";
                        break;
                    default:
                        format = "%s_%s_%s_%d_click";
                        break;
                }

                // Example: placement home_pop_chaping, sourceName giving S, adId 123, layer 0 and
                // secondType 4 produce home_pop_chaping_S_123_0_click_rewardsecond. The %d digits
                // follow the default locale.
                event = String.format(Locale.getDefault(), format, result.placement,  AdReporter.sourceName(result.sourceType), result.adId, result.layer);
            }
        }
        report("hierarchy", event);
    }

    /**
     * Follows onAdClick's three families and secondType suffixes, but each name also records how
     * the ad was shown: directShow picks direct_show, otherwise cache_show is used.
     */
    @Override
    public void onAdShow(AdResult result) {
        if (result == null) {
            return;
        }
        String event;
        // Unlike onAdClick, this branch maps mediationSource to a source type with AdNetworkTable
        // and then names that type with sourceName.
        if (result.sourceType == 100) {
            event = String.format(Locale.getDefault(), result.directShow ? "%s_%s_%d_direct_show_gm" : "%s_%s_%d_cache_show_gm", result.placement,
                    AdReporter.sourceName(AdNetworkTable.toSourceType(result.mediationSource)), result.layer);
        } else {
            if (result.isBidding) {
                String format;
                switch (result.secondType) {
                    case 1:
                    case 2:
                    case 3:
                        format = result.directShow ? "%s_%s_%d_direct_show_second_bidding" : "%s_%s_%d_cache_show_second_bidding";
                        break;
                    case 4:
                        format = result.directShow ? "%s_%s_%d_direct_show_rewardsecond_bidding" : "%s_%s_%d_cache_show_rewardsecond_bidding";
                        break;
                    default:
                        format = result.directShow ? "%s_%s_%d_direct_show_bidding" : "%s_%s_%d_cache_show_bidding";
                        break;
                }
                // Example: placement game_interaction, name S, layer 1, secondType 2 and
                // directShow false produce game_interaction_S_1_cache_show_second_bidding.
                event = String.format(Locale.getDefault(), format, result.placement, AdReporter.sourceName(result.sourceType), result.layer);
            } else {
                String format;
                switch (result.secondType) {
                    case 1:
                    case 2:
                    case 3:
                        format = result.directShow ? "%s_%s_%s_%d_direct_show_second" : "%s_%s_%s_%d_cache_show_second";
                        break;
                    case 4:
                        format = result.directShow ? "%s_%s_%s_%d_direct_show_rewardsecond" : "%s_%s_%s_%d_cache_show_rewardsecond";
                        break;
                    default:
                        format = result.directShow ? "%s_%s_%s_%d_direct_show" : "%s_%s_%s_%d_cache_show";
                        break;
                }
                // Non-bidding show names put adId between the network name and the layer, as the
                // click names do.
                event = String.format(Locale.getDefault(), format, result.placement, AdReporter.sourceName(result.sourceType), result.adId, result.layer);
            }
        }

        report("hierarchy", event);
    }

    @Override
    public void onAdClose() {

    }

    /**
     * The event argument becomes the ParamsEvent name and label becomes its type, so the argument
     * order differs from report below. The params map is laid over the base fields when the event
     * is filled.
     */
    @Override
    public void reportWithParams(String event, String label, Map<String, String> params) {
        Analytics.getInstance().reportEvent(new ParamsEvent(event, label, params));
    }

    /**
     * The label goes first here, which is why the click and show handlers pass hierarchy before
     * the event name.
     */
    @Override
    public void report(String label, String event) {
        Analytics.getInstance().report(label, event);
    }

    @Override
    public boolean isDebug() {
        return ClearApplication.isDebug();
    }

    @Override
    public boolean isLogEnabled() {
        // Logging follows the same debug flag as isDebug, so the two always agree.
        return ClearApplication.isDebug();
    }

    @Override
    public boolean isGeneralPlacement(String placement) {
        // TextUtils.equals accepts null, so a null placement returns false instead of throwing.
        // Only these four exact names match.
        return TextUtils.equals(placement, "general_banner_ad")
                || TextUtils.equals(placement, "general_banner_ad_1")
                || TextUtils.equals(placement, "general_pos_ad")
                || TextUtils.equals(placement, "general_post_ad");
    }

    @Override
    public boolean isLockScreenBanner(String placement) {
        return TextUtils.equals("lock_screen_banner", placement);
    }

    /**
     * Builds the placement map once and stores it in the static AdPlacementCache.placements. While
     * that field is non-null, every later call returns the same map. Each placement name maps to a
     * PlacementConfig holding one or more slot types, and those type strings are the keys
     * getMediaConfigs switches on.
     */
    @Override
    public Map<String, PlacementConfig> getPlacementConfigs() {
        HashMap<String, PlacementConfig> placements = AdPlacementCache.placements;
        if (placements == null) {
            // The cache field is set before it is filled, so the loops below write straight into
            // it. The 8 is only an initial capacity, and the map grows as entries are added.
            AdPlacementCache.placements = new HashMap<>(8);
            String[] feedPlacements = {"lock_screen_banner", "result_banner", "tools_box_banner", "charge_pop_banner",
                    "scan_banner", "game_list_feed_banner", "game_back_banner", "game_ingame_banner_gdt",
                    "task_popup_banner", "check_in_banner", "complete_animate_page_banner", "general_banner_ad",
                    "safe_scan_result_banner", "danger_app_result_banner"};
            String[] smallFeedPlacements = {"home_clean_post_banner", "home_list_banner", "home_clean_banner",
                    "wifi_body_guard_banner", "wifi_speed_up_banner", "wifi_safety_check_banner", "clean_clip_banner"};
            ExtraModule module = ExtraModuleHolder.module;
            if (module != null) {
                String[] extraPlacements = new String[0];
                String[] merged = new String[7];
                System.arraycopy(smallFeedPlacements, 0, merged, 0, 7);
                System.arraycopy(extraPlacements, 0, merged, 7, 0);
                smallFeedPlacements = merged;
            }
            String[] fullScreenPlacements = {"trash_clean_result_back_ad", "fast_trash_clean_result_back_ad",
                    "phone_boost_result_back_ad", "cooling_result_back_ad", "wx_clean_result_back_ad",
                    "qq_clean_result_back_ad", "notification_clean_result_back_ad", "repeat_file_result_back_ad",
                    "power_saving_result_back_ad", "adware_uninstall_result_back_ad", "apk_clean_result_back_ad",
                    "deep_clean_result_back_ad", "trash_clean_complete_front_ad", "cooling_complete_front_ad",
                    "phone_boost_complete_front_ad", "wx_clean_complete_front_ad",
                    "notification_clean_complete_front_ad", "qq_clean_complete_front_ad",
                    "repeat_file_clean_complete_front_ad", "apk_clean_complete_front_ad",
                    "fast_clean_complete_front_ad", "deep_clean_complete_front_ad", "power_saving_complete_front_ad",
                    "trash_clean_complete_behind_ad", "cooling_complete_behind_ad", "phone_boost_complete_behind_ad",
                    "wx_clean_complete_behind_ad", "notification_clean_complete_behind_ad",
                    "qq_clean_complete_behind_ad", "repeat_file_clean_complete_behind_ad",
                    "apk_clean_complete_behind_ad", "fast_clean_complete_behind_ad", "deep_clean_complete_behind_ad",
                    "power_saving_complete_behind_ad", "adware_uninstall_complete_behind_ad",
                    "adware_uninstall_complete_front_ad", "general_post_ad", "wifi_speed_up_chaping",
                    "wifi_body_guard_chaping", "wifi_safety_check_chaping", "safe_scan_ad", "safe_scan_result_exit_ad",
                    "clean_clip_board_ad"};
            String[] fullScreenInterstitialPlacements = {"game_open_interaction", "game_list_interaction",
                    "game_interaction", "virus_scan_ad"};
            String[] interstitialPlacements = {"home_pop_chaping", "exit_main_page_ad"};
            String[] rewardPlacements = {"game_reward_video", "game_reward_video_gdt", "task_reward_video",
                    "check_in_reward_video"};
            String[] splashPlacements = {"app_start_splash"};
            // The groups are put in this order, so a name listed in two arrays would keep the
            // slots of the later group.
            for (String placement : feedPlacements) {
                ArrayList<PlacementConfig.Slot> slots = new ArrayList<>();
                slots.add(new PlacementConfig.Slot("feed"));
                AdPlacementCache.placements.put(placement, new PlacementConfig(slots));
            }
            for (String placement : smallFeedPlacements) {
                ArrayList<PlacementConfig.Slot> slots = new ArrayList<>();
                slots.add(new PlacementConfig.Slot("small_feed"));
                AdPlacementCache.placements.put(placement, new PlacementConfig(slots));
            }
            // Full-screen placements get two slots in list order: full_screen_video_ad first, then
            // full_screen_interstitial.
            for (String placement : fullScreenPlacements) {
                ArrayList<PlacementConfig.Slot> slots = new ArrayList<>();
                slots.add(new PlacementConfig.Slot("full_screen_video_ad"));
                slots.add(new PlacementConfig.Slot("full_screen_interstitial"));
                AdPlacementCache.placements.put(placement, new PlacementConfig(slots));
            }
            for (String placement : fullScreenInterstitialPlacements) {
                ArrayList<PlacementConfig.Slot> slots = new ArrayList<>();
                slots.add(new PlacementConfig.Slot("full_screen_interstitial"));
                AdPlacementCache.placements.put(placement, new PlacementConfig(slots));
            }
            for (String placement : interstitialPlacements) {
                ArrayList<PlacementConfig.Slot> slots = new ArrayList<>();
                slots.add(new PlacementConfig.Slot("interstitial"));
                AdPlacementCache.placements.put(placement, new PlacementConfig(slots));
            }
            for (String placement : rewardPlacements) {
                ArrayList<PlacementConfig.Slot> slots = new ArrayList<>();
                slots.add(new PlacementConfig.Slot("reward_video"));
                AdPlacementCache.placements.put(placement, new PlacementConfig(slots));
            }
            for (String placement : splashPlacements) {
                ArrayList<PlacementConfig.Slot> slots = new ArrayList<>();
                slots.add(new PlacementConfig.Slot("splash"));
                AdPlacementCache.placements.put(placement, new PlacementConfig(slots));
            }
            // Reloads the local from the now-filled cache, so the method returns the new map and
            // not the null read at the start.
            placements = AdPlacementCache.placements;
        }
        return placements;
    }

    @Override
    public List<MediaConfig> getMediaConfigs(String slotType) {
        // The keys here are slot types, not placement names. An empty slot type, a null one or an
        // unknown one returns an empty list and never null.
        List<MediaConfig> mediaConfigList = new ArrayList<>();
        if (TextUtils.isEmpty(slotType)) {
            return mediaConfigList;
        }
        // Each call builds a new list, so a caller can change its list without affecting lists
        // from other calls. Entries keep the order in which they are added.
        switch (slotType) {
            case "splash":
                mediaConfigList.add(new MediaConfig(1, "SPLASH_AD_UNIT_ID_1"));
                mediaConfigList.add(new MediaConfig(2, "SPLASH_AD_UNIT_ID_2"));
                mediaConfigList.add(new MediaConfig(6, ""));
                break;
            case "feed":
                mediaConfigList.add(new MediaConfig(1, "FEED_AD_UNIT_ID_1"));
                mediaConfigList.add(new MediaConfig(2, "FEED_AD_UNIT_ID_2"));
                mediaConfigList.add(new MediaConfig(4, "FEED_AD_UNIT_ID_4"));
                mediaConfigList.add(new MediaConfig(6, ""));
                break;
            case "reward_video":
                mediaConfigList.add(new MediaConfig(1, "REWARD_VIDEO_AD_UNIT_ID_1"));
                mediaConfigList.add(new MediaConfig(2, "REWARD_VIDEO_AD_UNIT_ID_2"));
                mediaConfigList.add(new MediaConfig(4, "REWARD_VIDEO_AD_UNIT_ID_4"));
                mediaConfigList.add(new MediaConfig(6, ""));
                break;
            case "interstitial":
                mediaConfigList.add(new MediaConfig(1, "INTERSTITIAL_AD_UNIT_ID_1"));
                mediaConfigList.add(new MediaConfig(2, "INTERSTITIAL_AD_UNIT_ID_2"));
                mediaConfigList.add(new MediaConfig(4, "INTERSTITIAL_AD_UNIT_ID_4"));
                mediaConfigList.add(new MediaConfig(6, ""));
                break;
            case "full_screen_video_ad":
                mediaConfigList.add(new MediaConfig(1, ""));
                mediaConfigList.add(new MediaConfig(4, "FULL_SCREEN_VIDEO_AD_UNIT_ID_4"));
                break;
            case "stream":
                mediaConfigList.add(new MediaConfig(1, ""));
                mediaConfigList.add(new MediaConfig(2, ""));
                break;
            case "full_screen_interstitial":
                mediaConfigList.add(new MediaConfig(1, "FULL_SCREEN_INTERSTITIAL_AD_UNIT_ID_1"));
                mediaConfigList.add(new MediaConfig(2, "FULL_SCREEN_INTERSTITIAL_AD_UNIT_ID_2"));
                mediaConfigList.add(new MediaConfig(4, ""));
                break;
            case "small_feed":
                mediaConfigList.add(new MediaConfig(1, "SMALL_FEED_AD_UNIT_ID_1"));
                mediaConfigList.add(new MediaConfig(2, "SMALL_FEED_AD_UNIT_ID_2"));
                mediaConfigList.add(new MediaConfig(4, "SMALL_FEED_AD_UNIT_ID_4"));
                mediaConfigList.add(new MediaConfig(6, ""));
                break;
        }
        return mediaConfigList;
    }

    @Override
    public void onAdRequest() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdLoadFailed() {

    }

    @Override
    public void onAdShowFailed() {

    }

    @Override
    public long getInstallTime() {
        // Reads the same preference key as the repeat-install gate and returns -1 when nothing is
        // stored.
        return PrefsHelper.getLong("indtalled_time", -1L, null);
    }

    @Override
    public void onSdkInit() {

    }

    @Override
    public void onSdkInitFinish() {

    }

    @Override
    public void startActivity(Intent intent) {
        // The activity is always started from the application context, which needs NEW_TASK in
        // the foreground too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // addFlags changes the caller's own Intent, so the flag stays set if the caller reuses it.
        AppContextHolder.context.startActivity(intent);
    }

    @Override
    public void onAdComplete() {

    }
}
