package text

enum class AppText(val text: String) {
    NotificationTitle("VPN"),
    Connecting("Connecting…")
}
