/*
 * Holds the parsed attribution answer, nested under info as result.
 */
package com.calrotec.common.model

/**
 * 热云归因结果，info.result 为 "organic" 时是自然量。
 */
data class ReYunBean(val info: Info) {
    data class Info(val result: String)
}
