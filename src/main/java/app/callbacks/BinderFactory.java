package app.callbacks;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Must return a non-null Binder for the given Context and host.
 */
public interface BinderFactory {
	@NonNull
	core.Binder createBinder(@NonNull Context context, @NonNull core.Host host);
}
