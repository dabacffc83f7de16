/*
 * halve returns half as a Float; isWhole is true only for a zero fractional part, so 3.0 passes
 * and 3.5 fails.
 */
package com.brisavia.consumerapp.util.view

fun Number.halve(): Float {
    return this.toFloat() / 2
}

fun Number.isWhole() = this.toDouble() % 1 == 0.0
