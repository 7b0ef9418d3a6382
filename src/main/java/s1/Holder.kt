/*
 * A mutable slot for one c2.HeldValue, null until assigned.
 */
package s1

// Room internal: a holder of one value.
class Holder {
    @JvmField var value: c2.HeldValue? = null
}
