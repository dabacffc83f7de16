package com.brisavia.consumerapp.ui.home.model

/**
 * Magazine emptyScreen model
 */

class EmptyScreenConfig constructor(val title: String, val fullscreen: Boolean)
