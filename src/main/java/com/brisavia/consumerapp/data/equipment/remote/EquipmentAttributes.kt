/*
 * Builds the request body, e.g. [3, 7] becomes a map whose single "attributes" key holds that
 * array.
 */
package com.brisavia.consumerapp.data.equipment.remote

internal fun toAttributeMap(attributes: IntArray) = mapOf<String, IntArray>("attributes" to attributes)
