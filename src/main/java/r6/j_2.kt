package r6

// Library internal (unidentified): the target of ac.LambdaAdapter kind 13.
class j_2
