package r6

// Library internal (unidentified): the target of ac.a_2 kind 13.
class j_2
