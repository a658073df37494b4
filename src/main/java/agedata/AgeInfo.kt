/*
 * Carries one age value, which TimeAgeClient sends as the request's Age field.
 */
package agedata

/**
 * 年龄变化的目标年龄。
 */
class AgeInfo {
    var age: Long = 0
}
