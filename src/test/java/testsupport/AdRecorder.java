/*
 * Serves as the AdCallback for one load and as the recorder of the loaded ad's events. answers
 * counts both success and error, so a wait on answers > 0 ends either way. listen swaps the ad's
 * listener for a dynamic proxy, and request builds the fixed AdRequest the ad tests hand to the
 * loader.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import ad.callback.AdCallback;
import ad.model.AdResult;
import ad.request.AdRequest;

/** Records what an ad load answers, and the events that reach the loaded ad. */
public final class AdRecorder<T> implements AdCallback<T> {
    public T ad;
    public int code;
    public String message;
    /**
     * Each answer adds one, so a second answer would overwrite ad or code while raising the count
     * to 2.
     */
    public int answers;
    public final List<String> events = new ArrayList<>();

    @Override
    public void onLoaded(T ad) {
        this.ad = ad;
        answers++;
    }

    @Override
    public void onError(int code, String message) {
        this.code = code;
        this.message = message;
        answers++;
    }

    /** Makes the events of the ad (onClick, onShow...) land in {@link #events}. */
    public void listen(AdResult ad) {
        // The proxy implements every AdResult.Listener method by recording its name and returning
        // null. events thus keeps the call order and drops the arguments.
        ad.listener = (AdResult.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AdResult.Listener.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
    }

    /** A request from the "home" page: floor price 5, default price 7, config "cfg". */
    public static AdRequest request(Context context, String slot, String adId, boolean bidding) {
        AdRequest request = new AdRequest(context);
        request.source = "home";
        request.slot = slot;
        request.adId = adId;
        request.isBidding = bidding;
        request.config = "cfg";
        request.floorPrice = 5;
        request.defaultPrice = 7;
        return request;
    }

    /** Runs what the SDK stand-ins posted to the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
