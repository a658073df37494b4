/*
 * Creates a footer component for a given context and refresh layout; per the NonNull annotation,
 * implementations must not return null.
 */
package app.callbacks;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface BinderFactory {
	@NonNull
	RefreshFooter createBinder(@NonNull Context context, @NonNull RefreshLayout host);
}
