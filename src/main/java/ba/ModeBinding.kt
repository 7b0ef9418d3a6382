package ba

// Library internal (unidentified): a target bound with a mode and an argument.
class ModeBinding(@JvmField val target: r6.BindingTarget, @JvmField val mode: Int, @JvmField val argument: ra.BindingArgument)
