package c2

// Room internal (unidentified): the value an s1.Holder holds.
class HeldValue
