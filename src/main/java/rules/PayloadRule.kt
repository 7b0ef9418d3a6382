/*
 * Contract for one placeholder source; rules are consulted in list order.
 */
package rules

import route.HttpTunnelRoute

interface PayloadRule {
    /** Value of the placeholder [name], or null when this rule does not know it. */
    fun resolve(name: String, route: HttpTunnelRoute): String?
}
