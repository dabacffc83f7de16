/*
 * Pairs two list display flags: whether it has images and whether it is multi-step.
 */
package com.brisavia.consumerapp.ui.carlead

data class ListConfig(
    val hasImages: Boolean,
    val isMultiStepList: Boolean
)
