package r6

// Library internal (unidentified): the target of a ba.ModeBinding.
class BindingTarget
