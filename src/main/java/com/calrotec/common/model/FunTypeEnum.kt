/*
 * Entry types for app functions, each with a fixed integer code.
 */
package com.calrotec.common.model

/**
 * 功能入口类型。
 */
enum class FunTypeEnum(val code: Int) {
    /**
     * The codes run 1, 2 and 3 in declaration order.
     */
    SKY_CODE(1),
    FACE_VAGUE_CODE(2),
    EXTRACT_CODE(3)
}
