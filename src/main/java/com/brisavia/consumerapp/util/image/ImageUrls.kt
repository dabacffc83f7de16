package com.brisavia.consumerapp.util.image

import com.brisavia.consumerapp.util.config.ConfigurationProvider

/**
 * Builds the URL of an image key (e.g. a manufacturer id) under the image base URL of the config
 * the app fetched.
 */
fun buildImageUrl(key: String, size: ImageSize = ImageSize.LARGE) =
    "${ImageLoader.configurationProvider.getConfig().imageBaseUrl}${size.path}/$key.png"

fun String.toImageUrl(size: ImageSize) = buildImageUrl(this, size)

object ImageLoader {
    /** The app's ConfigurationProvider, handed on by AppComponentImpl. */
    var configurationProvider = ConfigurationProvider()

    fun buildUrl(key: String, size: ImageSize) = buildImageUrl(key, size)

    fun imageUrl(image: String, size: ImageSize) = image.toImageUrl(size)

    fun load(imageUrl: String) = imageUrl.toImageUrl(ImageSize.LARGE)
}
