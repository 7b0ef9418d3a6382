package app.config

typealias TextKeys = TextKey
