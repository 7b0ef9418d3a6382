package ra

// Library internal (unidentified): the argument of a ba.ModeBinding.
class BindingArgument
