/*
 * Callback that receives the refresh layout it is being released from.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface Disposable {
	void dispose(@NonNull RefreshLayout host);
}
