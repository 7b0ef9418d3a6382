package app.config

/** The app config keys as LambdaDispatch names them. */
object ConfigKeys {
    @JvmField val BACKGROUND_COLOR = ConfigKey.BACKGROUND_COLOR
    @JvmField val TITLE_TEXT_COLOR = ConfigKey.TITLE_TEXT_COLOR
    @JvmField val NAVIGATION_ICON_COLOR = ConfigKey.NAVIGATION_ICON_COLOR
    @JvmField val WEB_CONTENT = ConfigKey.WEB_CONTENT
}
