/*
 * Runs one interstitial ad request for a placement as a waterfall. loadAd arms a 20-second timeout
 * and asks an AdLoader for configs, loaded queues them, and loadNextAd tries them one
 * InterstitialAdAdapter at a time. The request ends when an adapter reports event 70, the queue
 * runs dry, onError is called, or the timeout fires. The idle flag is the shared guard: it is
 * false only while a request is in flight, and each ending path sets it back to true and cancels
 * message 1301. Failures reach resultListener as event 62, and playback events are translated and
 * forwarded to fullScreenListener.
 */
package com.lx.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoaderController extends BaseAd implements AdEventListener, AdLoadListener {
    public Activity activity;

    public String posId;
    public TimeoutHandler timeoutHandler;


    public AdLoader configLoader;

    /**
     * The adapter being tried, or the one that loaded. loadNextAd replaces it for each config and
     * loadAd clears it.
     */
    public AdDelegate currentAd;
    /**
     * Configs not yet tried. They are taken from index 0, so the order AdLoader delivers is the
     * order of attempts.
     */
    public List<AdConfig> pendingAds = new ArrayList<AdConfig>();
    /**
     * Error from the most recent failed adapter, used in the 62 event when every config fails or
     * the timer fires. loadAd resets it to null for each request.
     */
    public AdError2 lastError;

    /**
     * Besides gating loadAd, this flag decides whether showAd and sendDownloadInfo act, and
     * whether load results from adapters are still accepted.
     */
    public boolean idle = true;//空闲状态,可接收下次请求

    public AdEventListener resultListener;
    /**
     * loadAd sets this back to null, so setListener must be called after loadAd or playback events
     * are dropped.
     */
    public AdEventListener fullScreenListener;
    public AdEventListener downloadConfirmListener;

    public DownloadInfoCallback downloadInfoCallback;

    public int adType = 0;

    public void closeAd() {

        if (currentAd != null) {
            currentAd.close();
        }
    }

    @Override
    public void setListener(AdEventListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    /**
     * Runs on the main looper and holds the controller only weakly, so a pending 20-second message
     * does not keep the controller or its Activity reachable. If the controller has been
     * collected, the message is ignored.
     */
    public static class TimeoutHandler extends Handler {
        public WeakReference<AdLoaderController> ownerRef;

        public TimeoutHandler(AdLoaderController owner) {
            super(Looper.getMainLooper());
            ownerRef = new WeakReference<AdLoaderController>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (null == ownerRef) {
                return;
            }
            AdLoaderController controller = ownerRef.get();
            if (null == controller) {
                return;
            }

            // The idle flag is not checked here. Every other path that ends a request removes
            // message 1301 first, so this branch only runs for a request still in flight. Without
            // lastError, the app gets code 3002.
            if (msg.what == 1301) {
                controller.idle = true;
                if (null != controller.currentAd) {
                    controller.currentAd.onTimeout();
                }
                if (null != controller.resultListener) {
                    controller.resultListener.dispatchEvent(AdEvent.withEventType(62).setError(controller.lastError == null ? new AdError2(3002, "请求超时!") : controller.lastError));
                }
            }
        }
    }

    public AdLoaderController(Activity activity, String posId, AdEventListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.resultListener = listener;
        this.timeoutHandler = new TimeoutHandler(this);
    }

    /**
     * Advances the waterfall by one step. It does nothing once the request has ended, so late
     * results from an earlier adapter cannot restart it.
     */
    private void loadNextAd() {
        if (idle) {
            return;
        }

        // Example: with three configs, a 71 from the first starts the second. If all three fail,
        // the fourth call lands in the else branch with lastError from the third.
        if (pendingAds.size() > 0) {
            AdConfig config = pendingAds.remove(0);
            currentAd = new InterstitialAdAdapter(activity, config);
            currentAd.setActionListener(this);
            currentAd.setSubActionListener(this); // load failures (71) come back here until one loads
            currentAd.setDownloadConfirmListener(downloadConfirmListener);
            currentAd.loadAd();
        } else {
            // The queue is empty, so the request ends as a failure. The timer is cancelled here so
            // the handler cannot send a second 62.
            idle = true;
            onAllAdsFailed(activity, posId);
            if (this.timeoutHandler != null) {
                this.timeoutHandler.removeMessages(1301);
            }
            if (resultListener != null) {
                resultListener.dispatchEvent(AdEvent.withEventType(62).setError(lastError == null ? new AdError2() : lastError));
            }
        }
    }

    @Override
    public void dispatchEvent(AdEvent event) {
        if (event == null) {
            return;
        }

        switch (event.type) {
            // The first adapter to load wins and later 70 events are ignored because idle is
            // already true. After the switch, the adapter's sub-action events go straight to
            // resultListener instead of coming back through this switch.
            case 70:
                if (idle) {
                    return;
                } else {
                    idle = true;
                    if (this.timeoutHandler != null) {
                        this.timeoutHandler.removeMessages(1301);
                    }

                    if (currentAd != null) {
                        currentAd.setSubActionListener(resultListener);
                    }

                    if (fullScreenListener != null) {
                        fullScreenListener.dispatchEvent(new AdEvent().setType(64));
                    }
                }
                break;

            case 71:
                if (idle) {
                    return;
                } else {
                    // Only failures seen while the request is in flight are recorded. Each one
                    // moves the waterfall on to the next config.
                    lastError = event.error;
                    loadNextAd();
                }
                break;

            // Events 75 to 85 are forwarded to fullScreenListener under different codes, for
            // example 75 as 61, 76 as 60 and 77 as 63. They are sent whether or not a request is
            // in flight.
            case 75:
                if (fullScreenListener != null) {
                    fullScreenListener.dispatchEvent(new AdEvent().setType(61));
                }
                break;

            case 76:
                if (fullScreenListener != null) {
                    fullScreenListener.dispatchEvent(new AdEvent().setType(60));
                }
                break;

            case 77:
                if (fullScreenListener != null) {
                    fullScreenListener.dispatchEvent(new AdEvent().setType(63));
                }
                break;

            case 81:
                if (fullScreenListener != null) {
                    fullScreenListener.dispatchEvent(AdEvent.withEventType(8962).setExtra(event.extra));
                }
                break;

            case 82:
                if (fullScreenListener != null) {
                    fullScreenListener.dispatchEvent(new AdEvent().setType(8964));
                }
                break;

            case 83:
                if (fullScreenListener != null) {
                    fullScreenListener.dispatchEvent(new AdEvent().setType(8963));
                }
                break;

            case 84:
                if (fullScreenListener != null) {
                    fullScreenListener.dispatchEvent(new AdEvent().setType(8965));
                }
                break;

            case 85:
                if (fullScreenListener != null) {
                    fullScreenListener.dispatchEvent(AdEvent.withEventType(8966).setError(new AdError2(5003, "视频素材错误 !")));
                }
                break;

            default:
                break;
        }
    }
    


    /**
     * Ends the request from outside the waterfall. It is ignored when already idle, and a null
     * error is replaced by a default AdError2.
     */
    @Override
    public void onError(AdError2 error) {
        if (idle) {
            return;
        } else {
            idle = true;
            if (this.timeoutHandler != null) {
                this.timeoutHandler.removeMessages(1301);
            }

            if (resultListener != null) {
                resultListener.dispatchEvent(AdEvent.withEventType(62).setError(error == null ? new AdError2() : error));
            }
        }
    }

    public void setDownloadConfirmListener(AdEventListener listener) {
        this.downloadConfirmListener = listener;
    }

    /**
     * If the request has already ended, the configs are still appended, but loadNextAd returns at
     * once. The next loadAd clears them.
     */
    @Override
    public void loaded(List<AdConfig> configs) {
        pendingAds.addAll(configs);
        loadNextAd();
    }

    /**
     * While a request is in flight, the callback gets a JSON reply with ret 1 and a message asking
     * to read app data after onReceive. Once idle, the callback is stored and handed to the
     * current adapter.
     */
    public void sendDownloadInfo(DownloadInfoCallback callback) {
        if (!idle) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ret", 1);
                jsonObject.put("message", "请在onReceive回调之后获取应用数据！");
            } catch (JSONException e) {

            }
            if (callback != null) {
                callback.onDownloadInfo(jsonObject.toString());
            }
            return;
        } else {
            downloadInfoCallback = callback;
            if (currentAd != null) {
                currentAd.sendDownloadInfo(callback);
            }
        }
    }

    public void destroyAd() {
        if (currentAd != null) {
            currentAd.destroy();
        }
    }

    /**
     * Ignored while a request is in flight. Each call resets the per-request state before the
     * loader is asked again.
     */
    public void loadAd() {
        if (!idle) {
            return;
        }

        fullScreenListener = null;
        currentAd = null;

        // Any earlier timeout message is removed first, so only one 20-second timer is ever
        // pending.
        if (this.timeoutHandler != null) {
            this.timeoutHandler.removeMessages(1301);
        }
        if (this.timeoutHandler != null) {
            this.timeoutHandler.sendEmptyMessageDelayed(1301, 20000);// 获取广告超时
        }
        idle = false;
        lastError = null;
        pendingAds.clear();
        if (configLoader == null) {
            // Created on the first load only and reused afterwards. Later changes to posId or
            // activity do not reach it, but adType is pushed on every call.
            configLoader = new AdLoader(activity, "6", posId, 1, this);
        }
        configLoader.setAdType(adType);
        configLoader.load();
        EventReporter.getInstance().report(activity, posId, "2");
        EventReporter.getInstance().report(activity, posId, "0");
        EventReporter.getInstance().report(activity, posId, "1");

    }

    /**
     * Idle is also true after a failure or a timeout, so the check on currentAd decides whether
     * showAd is attempted.
     */
    public void showAd() {
        if (idle && currentAd != null) {
            currentAd.showAd();
        } else {
            AdLog.info("插屏展示失败----> 请等待广告加载成功 !");
        }
    }
}
