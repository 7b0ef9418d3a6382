package c2

// Room internal (unidentified): the value ac.LambdaAdapter kind 14 stores into s1.p_2.g.
class a_2
