/*
 * Groups the text settings for the six heading levels with the heading break settings, and passes
 * one display scale on to all seven.
 */
package app.ui.heading

class HeadingConfig constructor(
        val h1Config: TextConfig = TextConfig(),
        val h2Config: TextConfig = TextConfig(),
        val h3Config: TextConfig = TextConfig(),
        val h4Config: TextConfig = TextConfig(),
        val h5Config: TextConfig = TextConfig(),
        val h6Config: TextConfig = TextConfig(),
        private val headingBreakConfig: HeadingBreakConfig = HeadingBreakConfig()) {

    internal fun getHeadingBreakConfig(): HeadingBreakConfig {
        return headingBreakConfig
    }

    /**
     * Until this runs, the break's scaledStrokeWidth uses the starting scale of -1, which negates
     * the width.
     */
    fun setScale(scale: Float) {
        h1Config.setScale(scale)
        h2Config.setScale(scale)
        h3Config.setScale(scale)
        h4Config.setScale(scale)
        h5Config.setScale(scale)
        h6Config.setScale(scale)
        headingBreakConfig.setScale(scale)
    }

}
