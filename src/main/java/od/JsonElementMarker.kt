/*
 * One mutable flag, false at construction, exposed as a plain Java field.
 */
package od

/** A JSON element marker; isUnmarkedNull: the last element read-if-absent was a missing nullable one. */
class JsonElementMarker {
    @JvmField
    var isUnmarkedNull = false
}
