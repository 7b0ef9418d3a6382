package md

// Serial descriptor (kotlinx.serialization plugin-generated descriptor internals): element names and descriptors.
class m_2(@JvmField val e: Array<String>, private val elements: Array<SerialDescriptor>) {
    fun j(index: Int): SerialDescriptor = elements[index]
}

class SerialDescriptor(private val serialName: String) {
    fun b(): String = serialName
}
