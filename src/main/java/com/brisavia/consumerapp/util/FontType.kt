package com.brisavia.consumerapp.util

/**
 * Adding a value breaks the exhaustive when in FontProvider until a branch is added.
 */
enum class FontType {
  FONT_REGULAR,
  FONT_SEMI_BOLD,
  FONT_LIGHT
}
