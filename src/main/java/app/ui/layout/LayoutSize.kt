/*
 * Width modes: size to the content, or fill the parent.
 */
package app.ui.layout

enum class LayoutSize{
    Wrap,
    MatchParent
}
