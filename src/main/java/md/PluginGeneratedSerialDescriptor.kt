/*
 * getElementDescriptor indexes elements directly, so an index out of range throws
 * ArrayIndexOutOfBoundsException; the SerialDescriptor here is md's own class, not kd's interface.
 */
package md

// Serial descriptor (kotlinx.serialization plugin-generated descriptor internals): element names and descriptors.
class PluginGeneratedSerialDescriptor(@JvmField val elementNames: Array<String>, private val elements: Array<SerialDescriptor>) {
    fun getElementDescriptor(index: Int): SerialDescriptor = elements[index]
}

class SerialDescriptor(private val serialName: String) {
    fun getSerialName(): String = serialName
}
