/*
 * The app implements this interface, and the ad layer calls it through AdManager's delegate field.
 * Its methods fall into lifecycle and ad-event hooks, event reporting, debug and log flags,
 * placement checks, and the placement and media configs.
 */
package f9;

import android.content.Intent;

import java.util.List;
import java.util.Map;

import ad.model.AdResult;
import l9.MediaConfig;
import l9.PlacementConfig;

/** What the ad layer asks of the app: event reports, placement and media configs, app state. */
public interface AdDelegate {
    void onForegroundChanged(boolean foreground);

    void onSplashLoad();

    void onAdClick(AdResult result);

    void onAdShow(AdResult result);

    void onAdClose();

    void reportWithParams(String event, String label, Map<String, String> params);

    /**
     * Takes the label before the event, the reverse of reportWithParams' first two arguments.
     */
    void report(String label, String event);

    boolean isDebug();

    boolean isLogEnabled();

    boolean isGeneralPlacement(String placement);

    boolean isLockScreenBanner(String placement);

    Map<String, PlacementConfig> getPlacementConfigs();

    /**
     * slotType is a PlacementConfig.Slot's slotType; the list gives the MediaConfig units for that
     * slot.
     */
    List<MediaConfig> getMediaConfigs(String slotType);

    void onAdRequest();

    void onAdLoaded();

    void onAdLoadFailed();

    void onAdShowFailed();

    long getInstallTime();

    void onSdkInit();

    void onSdkInitFinish();

    void startActivity(Intent intent);

    void onAdComplete();
}
