/*
 * Closed set of two states, Initial and ClearedFilters, that carry no data and differ only by
 * type.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch

sealed class ModelState {
    class Initial : ModelState()
    class ClearedFilters : ModelState()
}
