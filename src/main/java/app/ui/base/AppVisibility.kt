/*
 * Three visibility states an app can be in: none, foreground or background.
 */
package app.ui.base

enum class AppVisibility {
    None,
    Foreground,
    Background
}
