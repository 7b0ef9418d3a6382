/*
 * Renders the payload template, asking the rules in list order for each placeholder; the first
 * non-null answer wins.
 */
package route

import rules.PayloadRule
import template.Template

/** HTTP payload sent ahead of the tunnel; each placeholder is filled by the first rule that knows it. */
class HttpTunnelRoute(val payload: Template, val host: Template, val rules: List<PayloadRule>, val targets: List<CdnTarget>, val port: Int) {
    fun render(): String = payload.render { name -> rules.firstNotNullOfOrNull { it.resolve(name, this) } }
}
