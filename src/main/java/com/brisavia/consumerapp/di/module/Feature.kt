/*
 * Sealed base for the app features that a FeatureSet can hold.
 */
package com.brisavia.consumerapp.di.module

sealed class Feature
