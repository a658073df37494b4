/*
 * Pairs a check of whether a view is supported with an action that processes the view and returns
 * a boolean.
 */
package app.callbacks;

import android.view.View;

public interface ViewHandler {
	boolean canHandle(View view);

	boolean handle(View view);
}
