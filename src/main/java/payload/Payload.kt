/*
 * Declares two empty classes; neither has members or state.
 */
package payload

/** Payload services (Koin singles). */
class PayloadBuilder

class PayloadFormatter
