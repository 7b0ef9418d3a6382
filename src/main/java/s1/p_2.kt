package s1

// Room internal: holder whose g field ac.LambdaAdapter kind 14 sets.
class p_2 {
    @JvmField var g: c2.a_2? = null
}
