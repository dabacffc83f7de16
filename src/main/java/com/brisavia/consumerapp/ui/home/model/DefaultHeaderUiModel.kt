package com.brisavia.consumerapp.ui.home.model

/**
 * Default header with an optional tooltip
 */

data class DefaultHeaderUiModel(val tooltipMsg: String? = null, val tooltipType: TooltipType? = null) : HeaderUiModel()
