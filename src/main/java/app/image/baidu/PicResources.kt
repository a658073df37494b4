/*
 * Holds two matching lists of ten background images: remote URLs built on one base address, and
 * the bundled drawable IDs for the same bg_NN names.
 */
package app.image.baidu

import com.calrotec.app_real.R

object PicResources {

    private val baseUrl = "http://images.example/backgrounds/"

    val backgroundUrls = listOf(
        baseUrl + "bg_01.webp",
        baseUrl + "bg_02.webp",
        baseUrl + "bg_03.webp",
        baseUrl + "bg_04.webp",
        baseUrl + "bg_05.webp",
        baseUrl + "bg_06.webp",
        baseUrl + "bg_07.webp",
        baseUrl + "bg_08.webp",
        baseUrl + "bg_09.webp",
        baseUrl + "bg_10.webp"
    )

    /**
     * Keep this order the same as backgroundUrls, so index i names the same background in both
     * lists.
     */
    val backgroundResIds = listOf(
        R.drawable.bg_01,
        R.drawable.bg_02,
        R.drawable.bg_03,
        R.drawable.bg_04,
        R.drawable.bg_05,
        R.drawable.bg_06,
        R.drawable.bg_07,
        R.drawable.bg_08,
        R.drawable.bg_09,
        R.drawable.bg_10
    )
}
