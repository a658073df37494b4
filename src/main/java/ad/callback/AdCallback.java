/*
 * Callback contract for one ad request, which ends in a failure, a show or a close.
 */
package ad.callback;

/**
 * Outcome of an ad request made through the ad managers.
 */
public interface AdCallback {
    /**
     * The deadline passed and nothing loaded.
     */
    void onShowFail();

    void onAdShow();

    /**
     * The ad closed; also called at once when no ad is shown (VIP, ads switched off).
     */
    void onAdClose();
}
