/* Stand-in for the Volc image SDK (com.jxyp.xianyan.imagedeal): outcome of one image job. */
package com.jxyp.xianyan.imagedeal;

public interface DealImageListener {
    void onSuccess(String path);

    void onError(String msg);
}
