package ra

// Library internal (unidentified): the argument of ac.LambdaAdapter kind 13.
class c_2
