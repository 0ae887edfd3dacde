// Stand-in for the Kuaishou SDK's play options (com.kwad.sdk.api.KsVideoPlayConfig).
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {
    public final boolean videoSoundEnable;

    KsVideoPlayConfig(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }

    public static final class Builder {
        private boolean videoSoundEnable = true;

        public Builder videoSoundEnable(boolean enable) {
            videoSoundEnable = enable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(videoSoundEnable);
        }
    }
}
