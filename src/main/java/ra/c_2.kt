package ra

// Library internal (unidentified): the argument of ac.a_2 kind 13.
class c_2
