/*
 * Builds a Coil image loader for an activity with both caches on: the disk cache sits in a named
 * subfolder of the activity's cache directory, sized by maxSizePercent 0.04, and the memory cache
 * is sized by maxSizePercent 0.25.
 */
package app.login

import androidx.fragment.app.FragmentActivity
import coil.memory.MemoryCache

object ImageLoaderFactory {
    fun buildImageLoader(activity: FragmentActivity): coil.ImageLoader {
        // ENABLED turns on both reading and writing for each cache.
        val cachePolicy = coil.request.CachePolicy.ENABLED
        return coil.ImageLoader.Builder(activity)
            .memoryCachePolicy(cachePolicy)
            .diskCachePolicy(cachePolicy)
            .diskCache {
                coil.disk.DiskCache.Builder()
                    .directory(activity.cacheDir.resolve("image_manager_disk_cache"))
                    .maxSizePercent(0.04)
                    .build()
            }
            .memoryCache {
                MemoryCache.Builder(activity)
                    .maxSizePercent(0.25)
                    .build()
            }
            .build()
    }
}
