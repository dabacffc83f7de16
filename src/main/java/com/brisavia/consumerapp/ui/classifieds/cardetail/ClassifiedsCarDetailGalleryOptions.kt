/*
 * Carries the photo URLs, the selected image index and display settings for a gallery.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail

data class ClassifiedsCarDetailGalleryOptions(
    val currentImageIndex: Int,
    val photoUrls: List<String>,
    val format: String,
    val progressLayout: Int,
    val errorDrawable: Int
)
