package app.config

/** The keys as the merged lambdas name them: app config keys (ConfigKey) and text keys (TextKey). */
object ConfigKeys {
    @JvmField val BACKGROUND_COLOR = ConfigKey.BACKGROUND_COLOR
    @JvmField val TITLE_TEXT_COLOR = ConfigKey.TITLE_TEXT_COLOR
    @JvmField val NAVIGATION_ICON_COLOR = ConfigKey.NAVIGATION_ICON_COLOR
    @JvmField val WEB_CONTENT = ConfigKey.WEB_CONTENT
    @JvmField val activationMessage = TextKey.ACTIVATION_MESSAGE
    @JvmField val verificationMessage = TextKey.VERIFICATION_MESSAGE
}
