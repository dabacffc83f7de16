/*
 * Sets an image's width mode and alignment, by default wrapped width and left alignment.
 */
package app.ui.layout

class ImageLayoutConfig constructor(
        val imageWidth: LayoutSize = LayoutSize.Wrap,
        val gravity: Gravity = Gravity.Left) {
}
