/*
 * Callback that receives the refresh layout it is being connected to.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface Attachable {
	void attach(@NonNull RefreshLayout host);
}
