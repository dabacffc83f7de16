package com.brisavia.consumerapp.ui.home.model

/**
 * sealed Header model
 */

sealed class HeaderUiModel
