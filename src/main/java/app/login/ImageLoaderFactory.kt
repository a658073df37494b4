package app.login

import androidx.fragment.app.FragmentActivity
import coil.memory.MemoryCache

object ImageLoaderFactory {
    /**
     * Memory and disk caching are both switched on through the same policy value.
     */
    fun buildImageLoader(activity: FragmentActivity): d.if_ {
        val cachePolicy = n.break_.ENABLED
        return d.if_.break_(activity)
            .assert__3(cachePolicy)
            .native__3(cachePolicy)
            .strictfp__2 {
                // The disk cache sits under cacheDir, so the system may clear it when storage runs
                // low.
                f.break_.break__2()
                    .instanceof__3(ab.if_.assert__3(activity.cacheDir, "image_manager_disk_cache"))
                    .strictfp__2(0.04)
                    .for__2()
            }
            .volatile__3 {
                // The memory cache is capped at a quarter of the app's available memory.
                MemoryCache.Builder(activity)
                    .maxSizePercent(0.25)
                    .build()
            }
            .instanceof__3()
    }
}
