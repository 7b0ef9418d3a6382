/*
 * Elements are addressed by index; getElementDescriptor returns another SerialDescriptor for
 * nested elements.
 */
package kd

/** The serial descriptor members ActionHandler kind 3 reads. */
interface SerialDescriptor {
    fun isElementOptional(index: Int): Boolean

    fun getElementDescriptor(index: Int): SerialDescriptor

    fun isNullable(): Boolean
}
