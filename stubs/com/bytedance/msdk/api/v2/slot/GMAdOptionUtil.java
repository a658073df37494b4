/* Stand-in for the GroMore SDK: per-network slot options; the stand-in keeps none of them. */
package com.bytedance.msdk.api.v2.slot;

import android.widget.FrameLayout;

public final class GMAdOptionUtil {
    private GMAdOptionUtil() {
    }

    /**
     * Every option builder here drops its values and builds empty options, while GroMore's
     * builders keep them for the ad networks' adapters.
     */
    public static GMAdSlotBaiduOption.Builder getGMAdSlotBaiduOption() {
        return new GMAdSlotBaiduOption.Builder();
    }

    public static GMAdSlotGDTOption.Builder getGMAdSlotGDTOption() {
        return new GMAdSlotGDTOption.Builder();
    }

    public static GMAdmobNativeAdOptions getAdmobNativeAdOptions() {
        return new GMAdmobNativeAdOptions();
    }

    public static class GMAdSlotBaiduOption {
        public static class Builder {
            public Builder setUseRewardCountdown(boolean use) {
                return this;
            }

            public GMAdSlotBaiduOption build() {
                return new GMAdSlotBaiduOption();
            }
        }
    }

    public static class GMAdSlotGDTOption {
        public static class Builder {
            public Builder setGDTEnableUserControl(boolean enable) {
                return this;
            }

            public Builder setNativeAdLogoParams(FrameLayout.LayoutParams params) {
                return this;
            }

            public GMAdSlotGDTOption build() {
                return new GMAdSlotGDTOption();
            }
        }
    }

    public static class GMAdmobNativeAdOptions {
    }
}
