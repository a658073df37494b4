package app.callbacks;

import androidx.annotation.NonNull;

/**
 * attach takes a host that is declared non-null.
 */
public interface Attachable {
	void attach(@NonNull core.Host host);
}
