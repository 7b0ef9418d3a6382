/*
 * A mutable holder for one untyped listener, which may be null or replaced.
 */
package app.receiver

class ReceiverBinding(var listener: Any?)
