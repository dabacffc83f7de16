/*
 * Visibility helpers; hide uses GONE, so hidden views also give up their layout space.
 */
package com.brisavia.gallery.util

import android.view.View

fun View.show() {
  visibility = View.VISIBLE
}

fun View.hide() {
  visibility = View.GONE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE
