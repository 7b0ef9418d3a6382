package text

import app.config.TextKey

typealias TextResources = app.config.Translations

object TextKeys {
    val hotspotAddress = TextKey.HOTSPOT_ADDRESS
}
