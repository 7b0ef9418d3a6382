package app.config

import app.snapshot.ConfigSnapshot

/** Applies a config snapshot. */
fun interface ConfigApplier : (ConfigSnapshot) -> Any?
