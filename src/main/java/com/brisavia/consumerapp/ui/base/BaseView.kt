package com.brisavia.consumerapp.ui.base

/**
 * Marker interface for views.
 */
interface BaseView
