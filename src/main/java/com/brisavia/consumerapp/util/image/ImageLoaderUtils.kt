package com.brisavia.consumerapp.util.image

import io.reactivex.Flowable

/**
 * Loads images into the image cache ahead of display. Each call emits once, after every URL
 * has been tried.
 */
interface ImageLoaderUtils {
    fun loadImages(imageUrls: List<String>): Flowable<Boolean>

    fun loadImagesInCache(imageUrls: List<String>) = loadImages(imageUrls)

    fun addElementsToQueue(imageUrls: List<String>) = loadImages(imageUrls)

    fun preloadImages(imageUrls: List<String>) = loadImages(imageUrls)
}
