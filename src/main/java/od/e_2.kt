package od

/** A JSON element marker; b (isUnmarkedNull): the last element read-if-absent was a missing nullable one. */
class e_2 {
    @JvmField
    var b = false
}
