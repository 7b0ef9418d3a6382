package endpoint

typealias EndpointAddress = address.Endpoint

/** A connection target given by an address, a URL or a domain. */
data class Endpoint(val address: EndpointAddress? = null, val url: String? = null, val domain: String? = null)
