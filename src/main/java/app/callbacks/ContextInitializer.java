package app.callbacks;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Called with a Context and a host, both declared non-null.
 */
public interface ContextInitializer {
	void initialize(@NonNull Context context, @NonNull core.Host host);
}
