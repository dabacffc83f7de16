/*
 * Profile depth as an integer paired with its unit string.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

data class WheelProfile(val depth: Int, val unit: String)
