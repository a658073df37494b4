package app.callbacks;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Must return a non-null Renderer for the given Context and host.
 */
public interface RendererFactory {
	@NonNull
	core.Renderer createRenderer(@NonNull Context context, @NonNull core.Host host);
}
