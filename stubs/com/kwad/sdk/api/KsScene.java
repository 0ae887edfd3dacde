// Stand-in for the Kuaishou SDK's ad request (com.kwad.sdk.api.KsScene).
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.SplashAdExtraData;

public final class KsScene {
    public final long posId;
    public final int adNum;
    public final int width;
    public final SplashAdExtraData splashExtraData;

    KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
        width = builder.width;
        splashExtraData = builder.splashExtraData;
    }

    public static final class Builder {
        private final long posId;
        private int adNum = 1;
        private int width;
        private SplashAdExtraData splashExtraData;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder setSplashExtraData(SplashAdExtraData data) {
            this.splashExtraData = data;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
