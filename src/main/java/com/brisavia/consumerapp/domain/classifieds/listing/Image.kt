/*
 * Immutable record of one listing image: its identifiers, two URLs, sort order and container.
 */
package com.brisavia.consumerapp.domain.classifieds.listing

data class Image(val id: String, val part: String, val fullUrl: String, val order: Int, val url: String, val cdnContainer: String)
