/*
 * Turns app events into info log lines. Every public method names an event and its key-value
 * properties and passes them to one private track call, which adds the install id. initSdk only
 * sets a flag and logs its key, and no method here checks that flag, so events log the same before
 * and after init.
 */
package analytics.tracking

import android.app.Application
import app.login.LogHelper
import java.util.UUID

/**
 * Event analytics: each event is recorded through LogHelper with its properties and the distinct
 * id of this install. Static for Java callers.
 */
object AnalyticsTracker {
    private var initialized = false
    /**
     * A random UUID made on first use and kept for the life of the process, so every event in one
     * run carries the same id.
     */
    private val id: String by lazy { UUID.randomUUID().toString() }

    @JvmStatic
    fun initSdk(application: Application, key: String) {
        // Set before the sdk_init event is logged, so isInitialized already returns true while
        // that event is written.
        initialized = true
        track("sdk_init", "key" to key)
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun getDistinctId(): String = id

    @JvmStatic
    fun trackAdRequest(unitId: String, placement: String, time: Long) =
        track("ad_request", "unit_id" to unitId, "placement" to placement, "time" to time)

    @JvmStatic
    fun trackAdFill(unitId: String, placement: String, fillMillis: Int) =
        track("ad_fill", "unit_id" to unitId, "placement" to placement, "fill_time" to fillMillis)

    @JvmStatic
    fun trackAdShow(unitId: String, placement: String, ecpm: Double) =
        track("ad_show", "unit_id" to unitId, "placement" to placement, "ecpm" to ecpm)

    @JvmStatic
    fun trackPopShow(popName: String) = track("pop_show", "pop_name" to popName)

    @JvmStatic
    fun trackPopClick(popName: String, button: String) =
        track("pop_click", "pop_name" to popName, "button" to button)

    @JvmStatic
    fun trackPageShow(page: String) = track("page_show", "page" to page)

    /** Same event as trackPageShow. */
    @JvmStatic
    fun trackPageView(page: String) = trackPageShow(page)

    @JvmStatic
    fun trackPageClick(page: String, element: String) =
        track("page_click", "page" to page, "element" to element)

    /**
     * Always logged under order_fail, whatever the title, code and detail hold.
     */
    @JvmStatic
    fun trackOrder(title: String, code: String, detail: String) =
        track("order_fail", "title" to title, "code" to code, "detail" to detail)

    @JvmStatic
    fun trackTimeCamera(name: String) = track("time_camera", "name" to name)

    @JvmStatic
    fun trackAiChangeFace(name: String) = track("ai_change_face", "name" to name)

    @JvmStatic
    fun trackCartoonFace(name: String) = track("cartoon_face", "name" to name)

    @JvmStatic
    fun trackDesignHair(name: String) = track("design_hair", "name" to name)

    @JvmStatic
    fun trackAiPainting(name: String) = track("ai_painting", "name" to name)

    @JvmStatic
    fun trackBackgroundChange(name: String) = track("background_change", "name" to name)

    /**
     * Shares the background_change event name with the one-argument overload but logs page and
     * file instead of name.
     */
    @JvmStatic
    fun trackBackgroundChange(page: String, file: String) =
        track("background_change", "page" to page, "file" to file)

    @JvmStatic
    fun trackApplyColor(page: String) = track("apply_color", "page" to page)

    @JvmStatic
    fun trackSketchPhoto(page: String) = track("sketch_photo", "page" to page)

    @JvmStatic
    fun trackSharpeningPhoto(page: String) = track("sharpening_photo", "page" to page)

    private fun track(event: String, vararg props: Pair<String, Any>) {
        // Properties are joined with joinToString's default comma separator; for example
        // trackPopClick("vip", "close") logs "track pop_click distinct_id=" followed by the UUID
        // and then "pop_name=vip, button=close".
        LogHelper.logInfo("track $event distinct_id=$id " + props.joinToString { "${it.first}=${it.second}" })
    }
}
