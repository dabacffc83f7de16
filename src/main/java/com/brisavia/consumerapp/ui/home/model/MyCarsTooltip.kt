package com.brisavia.consumerapp.ui.home.model

/**
 * One tooltip kind a DefaultHeaderUiModel can show with its message.
 */
object MyCarsTooltip : TooltipType()
