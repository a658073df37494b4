package analytics

import analytics.tracking.AnalyticsTracker

/** The photo-generating page's events, as top-level calls: the same events as AnalyticsTracker's. */
fun trackBackgroundChange(page: String, file: String) = AnalyticsTracker.trackBackgroundChange(page, file)

fun trackApplyColor(page: String) = AnalyticsTracker.trackApplyColor(page)

fun trackSketchPhoto(page: String) = AnalyticsTracker.trackSketchPhoto(page)

fun trackSharpeningPhoto(page: String) = AnalyticsTracker.trackSharpeningPhoto(page)
