package kd

/** The serial descriptor members ActionHandler kind 3 reads: k = isElementOptional, j = getElementDescriptor, h = isNullable. */
interface d_2 {
    fun k(index: Int): Boolean

    fun j(index: Int): d_2

    fun h(): Boolean
}
