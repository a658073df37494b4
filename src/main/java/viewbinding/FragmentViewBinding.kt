/*
 * Lets a fragment declare its binding as a read-only delegated property backed by
 * FragmentInflateBindingDelegate.
 */
package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import delegates.FragmentInflateBindingDelegate
import kotlin.properties.ReadOnlyProperty

/**
 * Fragment view-binding delegate: `val binding by viewBinding(XxxBinding::bind)`.
 */
@Suppress("UNCHECKED_CAST")
fun <T : ViewBinding> viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> {
    // One delegate is created per declared property, so that property's binding is cached across
    // reads.
    val delegate = FragmentInflateBindingDelegate(bind)
    // The unchecked cast matches the type, because the only binding stored is the one bind
    // returned, which is a T.
    return ReadOnlyProperty { fragment, _ -> delegate.getBinding(fragment) as T }
}
