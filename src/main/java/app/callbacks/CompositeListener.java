/*
 * Gathers disposal, attachment and state-pair binding into one listener, and adds callbacks that
 * report header and footer events with flags, integer pairs and a fraction. Header events arrive
 * with the RefreshHeader as the first argument and footer events with the RefreshFooter.
 */
package app.callbacks;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

public interface CompositeListener extends Disposable, Attachable, PairBinder {
	void onToggle(RefreshHeader renderer, boolean value);

	void onScroll(RefreshHeader renderer, int first, int second);

	void onVisibility(RefreshFooter binder, boolean value);

	void onPosition(RefreshFooter binder, int first, int second);

	/**
	 * The float comes between the boolean flag and the three ints, and onMeasure uses the same
	 * order for headers.
	 */
	void onLayout(RefreshFooter binder, boolean flag, float fraction, int first, int second, int third);

	void onOffset(RefreshHeader renderer, int first, int second);

	void onBounds(RefreshFooter binder, int first, int second);

	void onMeasure(RefreshHeader renderer, boolean flag, float fraction, int first, int second, int third);
}
