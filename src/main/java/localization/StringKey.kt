/*
 * The texts are fixed here; CheckUserMessage is a format string whose %1$s and %2$s take the used
 * and total amounts, as in 'Used 2 GB of 5 GB'.
 */
package localization

/** Keys of the app's texts with their default wording. */
enum class StringKey(val text: String) {
    CheckUserTitle("Account"),
    CheckUserMessage("Used %1\$s of %2\$s"),
    LimitExceededTitle("Limit reached"),
    LimitExceededMessage("Your usage limit is reached; the connection was stopped."),
    CheckUserFailedTitle("Account check failed"),
    ActionSucceeded("Done"),
    PermissionDenied("Permission denied"),
    PingStarted("Ping started"),
    PingStopped("Ping stopped")
}
