/*
 * Callback that prepares its setup from an Android context and the refresh layout.
 */
package app.callbacks;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface ContextInitializer {
	void initialize(@NonNull Context context, @NonNull RefreshLayout host);
}
