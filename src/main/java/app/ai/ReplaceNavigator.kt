/*
 * Keeps one Fragment per destination alive. Navigating hides the current primary Fragment, shows
 * or creates the target and makes it primary. The back stack itself lives in the navigator state,
 * and every push, single-top launch or pop ends with the top entry shown.
 */
package app.ai

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * 底部导航用的 Navigator：切换页面时隐藏/显示已有的 Fragment，而不是每次重新创建。
 * Fragment 以目的地 id 为 tag 加在 [manager] 的 [containerId] 容器里。
 */
@Navigator.Name("replace")
class ReplaceNavigator(
    private val activity: FragmentActivity,
    private val manager: FragmentManager,
    private val containerId: Int
) : Navigator<FragmentNavigator.Destination>() {

    override fun createDestination(): FragmentNavigator.Destination = FragmentNavigator.Destination(this)

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?, navigatorExtras: Extras?) {
        // Each entry is shown in turn, so after a multi-entry navigate the last one is visible and
        // primary.
        for (entry in entries) {
            show(entry)
            state.push(entry)
        }
    }

    override fun onLaunchSingleTop(backStackEntry: NavBackStackEntry) {
        show(backStackEntry)
        state.onLaunchSingleTop(backStackEntry)
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.pop(popUpTo, savedState)
        // After popping, the new top entry is shown again; popped Fragments are not removed from
        // the manager, so they stay hidden and return later without being recreated.
        state.backStack.value.lastOrNull()?.let { show(it) }
    }

    private fun show(entry: NavBackStackEntry) {
        val destination = entry.destination as FragmentNavigator.Destination
        val tag = destination.id.toString()
        val transaction = manager.beginTransaction()
        val current = manager.primaryNavigationFragment
        var fragment = manager.findFragmentByTag(tag)
        // Hides the old primary only when it is a different Fragment, so showing the same
        // destination again does not hide it.
        if (current != null && current != fragment) transaction.hide(current)
        if (fragment == null) {
            fragment = manager.fragmentFactory.instantiate(activity.classLoader, destination.className)
            // Arguments are set only at creation, so a reused Fragment keeps the arguments of its
            // first visit.
            fragment.arguments = entry.arguments
            transaction.add(containerId, fragment, tag)
        } else {
            transaction.show(fragment)
        }
        // The primary Fragment marks what the next show call hides; commitNow applies the
        // transaction at once, so findFragmentByTag sees the new Fragment on the next call.
        transaction.setPrimaryNavigationFragment(fragment)
            .setReorderingAllowed(true)
            .commitNowAllowingStateLoss()
    }
}
