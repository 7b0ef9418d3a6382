/*
 * Contract for one pipeline layer: the socket each open returns is the one the next stage builds
 * on.
 */
package stages

import hop.Hop
import java.net.Socket

/** One layer of the pipeline: opens its hop over the socket the layer below gave (null for the first). */
interface Stage {
    fun open(below: Socket?, hop: Hop): Socket
}
