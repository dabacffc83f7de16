/*
 * Returns a new empty mutable set, exposed only as a read-only Set.
 */
package com.brisavia.consumerapp.di.module

class FeatureSetFactory {
    fun createEmptySet(): Set<Feature> = mutableSetOf()
}
