package app.dialog

/** The menu dialog's one binding (DESIGN.md 1). */
typealias DialogMenuBinding = app.binding.DialogMenuBinding
