/* Stand-in for the GroMore SDK: request settings of one ad slot; the stand-in keeps none of them. */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    private GMAdSlotNative() {
    }

    public static class Builder {
        public Builder setGMAdSlotGDTOption(GMAdOptionUtil.GMAdSlotGDTOption v) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.GMAdSlotBaiduOption v) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(GMAdOptionUtil.GMAdmobNativeAdOptions v) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int v) {
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative();
        }
    }
}
