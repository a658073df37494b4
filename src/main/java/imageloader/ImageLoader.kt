/*
 * with(context) ties a loader to the context whose coil ImageLoader runs the request. load
 * enqueues the request and returns at once, and the result goes to the request's own target.
 */
package imageloader

import android.content.Context
import android.widget.ImageView
import coil.imageLoader
import coil.load
import imagerequest.ImageOptions
import java.io.File

/**
 * The app's image loader (coil underneath): with(context).load(options), or load(view, file).
 */
class ImageLoader private constructor(private val context: Context) {

    fun load(options: ImageOptions) {
        context.imageLoader.enqueue(options.request)
    }

    companion object {
        fun with(context: Context) = ImageLoader(context)

        fun load(imageView: ImageView, file: File) {
            // Goes around ImageOptions, so no placeholder or fallback is applied here.
            imageView.load(file)
        }
    }
}
