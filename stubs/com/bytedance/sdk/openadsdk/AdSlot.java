// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), which can't be had here: only the
// members the app calls.
package com.bytedance.sdk.openadsdk;

/** What an ad request asks for. */
public class AdSlot {
    public String codeId;
    public int adCount = 1;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /**
         * This stub drops this and the later size, orientation and user-id settings; the SDK sends
         * them with the request.
         */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
