/*
 * Supplies a Typeface for each FontType, loading each of the three font resources lazily on first
 * request and reusing it on later calls.
 */
package com.brisavia.consumerapp.util

import android.content.Context
import android.graphics.Typeface
import android.support.v4.content.res.ResourcesCompat
import es.compramostucoche.androidapp.R

class FontProvider(context: Context) {

  private val fontRegular: Typeface by lazy {
    // Falls back to the default typeface when the resource lookup returns null, so callers never
    // receive null.
    ResourcesCompat.getFont(context, R.font.opensans_regular) ?: Typeface.DEFAULT
  }

  private val fontSemiBold: Typeface by lazy {
    ResourcesCompat.getFont(context, R.font.opensans_semibold) ?: Typeface.DEFAULT
  }

  private val fontLight: Typeface by lazy {
    ResourcesCompat.getFont(context, R.font.opensans_light) ?: Typeface.DEFAULT
  }

  fun getTypeface(font: FontType): Typeface {
    return when(font) {
      FontType.FONT_REGULAR -> fontRegular
      FontType.FONT_SEMI_BOLD -> fontSemiBold
      FontType.FONT_LIGHT -> fontLight
    }
  }
}
