/*
 * Wraps a coil ImageRequest behind a small builder; ImageLoader.load enqueues the wrapped request.
 */
package imagerequest

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.request.ImageRequest

/**
 * One image request for imageloader.ImageLoader. Without data, the placeholder is what the target
 * finally shows.
 */
class ImageOptions private constructor(val request: ImageRequest) {

    class Builder(context: Context) {
        private val builder = ImageRequest.Builder(context)

        fun data(data: Any?) = apply { builder.data(data) }

        /**
         * Setting fallback as well as placeholder is what keeps this drawable on screen when data
         * is null.
         */
        fun placeholder(@DrawableRes res: Int) = apply { builder.placeholder(res).fallback(res) }

        fun into(imageView: ImageView) = apply { builder.target(imageView) }

        fun build() = ImageOptions(builder.build())
    }
}
