package app.callbacks;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * bind is restricted to library and subclass use, and all three arguments are non-null.
 */
public interface PairBinder {
	@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
	void bind(@NonNull core.Host host, @NonNull config.Config first, @NonNull config.Config second);
}
