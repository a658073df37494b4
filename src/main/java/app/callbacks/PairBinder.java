/*
 * Callback that receives the refresh layout together with two refresh states.
 */
package app.callbacks;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface PairBinder {
	/**
	 * RestrictTo limits calls to library code and subclasses, and lint flags callers outside those
	 * scopes.
	 */
	@RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
	void bind(@NonNull RefreshLayout host, @NonNull RefreshState first, @NonNull RefreshState second);
}
