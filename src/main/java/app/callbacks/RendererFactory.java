/*
 * Creates a header component for a given context and refresh layout; per the NonNull annotation,
 * implementations must not return null.
 */
package app.callbacks;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface RendererFactory {
	@NonNull
	RefreshHeader createRenderer(@NonNull Context context, @NonNull RefreshLayout host);
}
