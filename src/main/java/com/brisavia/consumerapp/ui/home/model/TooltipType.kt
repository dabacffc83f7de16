/*
 * The closed set of tooltip kinds used by header models.
 */
package com.brisavia.consumerapp.ui.home.model

/**
 * Sealed, so a when over its cases needs no else.
 */
sealed class TooltipType
