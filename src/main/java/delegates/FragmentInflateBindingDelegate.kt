/*
 * Gives a fragment property one cached ViewBinding built by the bind function from the fragment's
 * view; getBinding is the only entry point, and the BindingObserver it registers is what later
 * empties the cache.
 */
package delegates

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.calrotec.common.ui.ktx.BindingObserver

/**
 * Holds a fragment's binding: bound to the fragment's view on first use, cleared by BindingObserver
 * once the view lifecycle is destroyed.
 */
class FragmentInflateBindingDelegate(private val bind: (View) -> ViewBinding) {
    val handler = Handler(Looper.getMainLooper())
    var binding: ViewBinding? = null

    fun getBinding(fragment: Fragment): ViewBinding {
        binding?.let { return it }
        // requireView throws when the fragment has no view, so the first read must come after
        // onCreateView and before the view is destroyed.
        val newBinding = bind(fragment.requireView())
        // The observer is added only on the call that builds a binding, so each binding gets
        // exactly one observer.
        fragment.viewLifecycleOwner.lifecycle.addObserver(BindingObserver(this))
        binding = newBinding
        return newBinding
    }
}
