/*
 * Lists the horizontal placement options that the image layout settings use.
 */
package app.ui.layout

enum class Gravity{
    Left,
    Center,
    Right
}
