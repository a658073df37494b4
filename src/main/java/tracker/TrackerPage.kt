/*
 * Order entry pages for tracking; orderEntrance always returns the same string as value.
 */
package tracker

/**
 * 订单入口（打点页面）：value 存为 tracker_order_entrance，orderEntrance 为下单时上报的入口。
 */
enum class TrackerPage(val value: String) {
    NULL(""),
    MAIN("main"),
    MINE("mine"),
    NEW_PEOPLE_PROCESS("new_people_process");

    val orderEntrance: String get() = value
}
