/*
 * Wraps the socket from below in TLS, using the hop's Template text, unrendered, as SNI.
 */
package stages

import hop.Hop
import java.net.Socket
import template.Template
import transport.TlsConfigurator
import work.WorkerRegistry

class TlsStage(private val configurator: TlsConfigurator, val registry: WorkerRegistry) : Stage {
    /**
     * render { null } leaves every placeholder as written, so the SNI is the raw text; below must
     * not be null.
     */
    override fun open(below: Socket?, hop: Hop): Socket = configurator.wrap(below!!, (hop.target as Template).render { null })
}
