package ad.callback;

/**
 * The interstitial managers' name for AdCallback: the same three callbacks.
 */
public interface AdListener extends AdCallback {
}
