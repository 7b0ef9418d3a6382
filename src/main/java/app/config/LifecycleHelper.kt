package app.config

/** The texts-ready signal that Collectors.launch hands its block. */
typealias LifecycleHelper = app.observe.Signal
