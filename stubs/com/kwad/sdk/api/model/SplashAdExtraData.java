// Stand-in for the Kuaishou SDK's splash options (com.kwad.sdk.api.model.SplashAdExtraData).
package com.kwad.sdk.api.model;

public class SplashAdExtraData {
    public boolean disableShake;

    public void setDisableShakeStatus(boolean disable) {
        disableShake = disable;
    }
}
