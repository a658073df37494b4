package app.callbacks;

import androidx.annotation.NonNull;

/**
 * dispose takes the same non-null host type as attach.
 */
public interface Disposable {
	void dispose(@NonNull core.Host host);
}
