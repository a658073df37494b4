package app.tracker

/** The order-entrance enum [tracker.TrackerPage] under the name the pay view model uses. */
typealias TrackerPageEnum = tracker.TrackerPage
