/* Stand-in for the MSA OAID SDK's device id service (written from OaIdHelper's calls): this device is "not
 * supported", so the listener gets a supplier without ids. */
package com.bun.miitmdid.core;

import android.content.Context;

public final class MdidSdkHelper {
    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    /**
     * Always reports no support; the MSA SDK reports the device's own OAID support.
     */
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }
        });
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
