/*
 * Wraps a set of features, treating HomeFeature as the default one.
 */
package com.brisavia.consumerapp.di.module

class FeatureSet(
        val features: Set<Feature>
) {
    fun hasFeature(feature: Feature) = features.contains(feature)

    fun hasDefaultFeature() = hasFeature(HomeFeature)
}
