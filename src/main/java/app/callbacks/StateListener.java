/*
 * Callback that receives two boolean values whenever a state change is reported.
 */
package app.callbacks;

public interface StateListener {
	void onStateChanged(boolean first, boolean second);
}
