package tracking

/** The order-entrance enum [tracker.TrackerPage] under the name the splash uses. */
typealias TrackerPage = tracker.TrackerPage
