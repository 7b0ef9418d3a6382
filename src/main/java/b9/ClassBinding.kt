package b9

typealias ClassBinding = bridge.CallbackAdapter
