package com.brisavia.consumerapp.util.image

import com.brisavia.consumerapp.domain.config.Config

/**
 * Builds the URL of an image key (e.g. a manufacturer id) under the default image base URL.
 */
fun buildImageUrl(key: String, size: ImageSize = ImageSize.LARGE) = "${Config().imageBaseUrl}${size.path}/$key.png"

fun String.toImageUrl(size: ImageSize) = buildImageUrl(this, size)

object ImageLoader {
    fun buildUrl(key: String, size: ImageSize) = buildImageUrl(key, size)

    fun imageUrl(image: String, size: ImageSize) = image.toImageUrl(size)

    fun load(imageUrl: String) = imageUrl.toImageUrl(ImageSize.LARGE)
}
