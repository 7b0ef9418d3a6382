/*
 * Small SQLite and serialization helpers: a changed-row count, and a WorkData blob codec whose two
 * halves must read and write in the same order.
 */
package app.dbutil

import app.sqlite.DbConnection
import app.work.WorkData
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** Rows changed by the connection's last statement. */
fun changedRowCount(connection: DbConnection): Int =
    connection.prepare("SELECT changes()").use { if (it.step()) it.getLong(0).toInt() else 0 }

/** The data as a blob: entry count, then each key and value. */
fun dataToBytes(data: WorkData): ByteArray {
    val bytes = ByteArrayOutputStream()
    ObjectOutputStream(bytes).use { out ->
        out.writeInt(data.values.size)
        for ((key, value) in data.values) {
            out.writeUTF(key)
            // Each value must be Serializable, or writeObject throws NotSerializableException.
            out.writeObject(value)
        }
    }
    // Taken after use has closed the stream, so buffered object data is flushed into bytes first.
    return bytes.toByteArray()
}

fun bytesToData(bytes: ByteArray): WorkData = ObjectInputStream(ByteArrayInputStream(bytes)).use { input ->
    val values = LinkedHashMap<String, Any?>()
    // Reads the count first, then that many pairs in write order, into a LinkedHashMap that keeps
    // that order.
    repeat(input.readInt()) { values[input.readUTF()] = input.readObject() }
    WorkData(values)
}
