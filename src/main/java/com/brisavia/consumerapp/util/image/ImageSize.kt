package com.brisavia.consumerapp.util.image

/**
 * Image variants on the image server; path is the folder that holds each variant.
 */
enum class ImageSize(val path: String) {
    LARGE("large")
}
