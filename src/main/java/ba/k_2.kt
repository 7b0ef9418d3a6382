package ba

// Library internal (unidentified): built by ac.LambdaAdapter kind 13 from its target, a mode and the argument.
class k_2(@JvmField val a: r6.j_2, @JvmField val b: Int, @JvmField val c: ra.c_2)
