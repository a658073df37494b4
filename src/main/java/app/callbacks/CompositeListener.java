package app.callbacks;

/**
 * Combines dispose, attach and bind with event callbacks, which come in Renderer and Binder
 * variants with matching argument shapes.
 */
public interface CompositeListener extends Disposable, Attachable, PairBinder {
	void onToggle(core.Renderer renderer, boolean value);

	void onScroll(core.Renderer renderer, int first, int second);

	void onVisibility(core.Binder binder, boolean value);

	void onPosition(core.Binder binder, int first, int second);

	void onLayout(core.Binder binder, boolean flag, float fraction, int first, int second, int third);

	void onOffset(core.Renderer renderer, int first, int second);

	void onBounds(core.Binder binder, int first, int second);

	void onMeasure(core.Renderer renderer, boolean flag, float fraction, int first, int second, int third);
}
