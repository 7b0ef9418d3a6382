/*
 * Default texts for message keys. The %s placeholders are filled from the arguments given to
 * Strings.get.
 */
package app.i18n

/** Keys of the texts Strings gives, each with its default text. */
enum class StringKeys(val text: String) {
    genericError("Something went wrong"),
    actionFailed("Action failed: %s"),
    adTimeRunningOutTitle("Time running out"),
    adTimeRunningOutMessage("Your VPN time is almost over"),
    unknownServiceFailure("VPN service failed: %s"),
    unknownError("Unknown error")
}
