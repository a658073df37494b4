/* Stand-in for the GroMore SDK: request settings of one ad slot; the stand-in keeps only the user id. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    public final String userId;

    private GMAdSlotSplash(String userId) {
        this.userId = userId;
    }

    public static class Builder {
        private String userId;

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Unlike the GroMore builder, which keeps these settings in the slot, this stub ignores
         * each setter's argument except setUserID.
         */
        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setVolume(float v) {
            return this;
        }

        public Builder setTimeOut(int v) {
            return this;
        }

        public Builder setSplashButtonType(int v) {
            return this;
        }

        public Builder setDownloadType(int v) {
            return this;
        }

        public Builder setForceLoadBottom(boolean v) {
            return this;
        }

        public Builder setBidNotify(boolean v) {
            return this;
        }

        public Builder setSplashShakeButton(boolean v) {
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(userId);
        }
    }
}
