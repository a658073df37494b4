/* Stand-in for the GroMore SDK: request settings of one ad slot; the stand-in keeps only the user id. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {
    public final String userId;

    private GMAdSlotInterstitialFull(String userId) {
        this.userId = userId;
    }

    public static class Builder {
        private String userId;

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Unlike the GroMore builder, which keeps these settings in the slot, this stub drops
         * every one but setUserID.
         */
        public Builder setGMAdSlotGDTOption(GMAdOptionUtil.GMAdSlotGDTOption v) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.GMAdSlotBaiduOption v) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setVolume(float v) {
            return this;
        }

        public Builder setOrientation(int v) {
            return this;
        }

        public Builder setBidNotify(boolean v) {
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull(userId);
        }
    }
}
