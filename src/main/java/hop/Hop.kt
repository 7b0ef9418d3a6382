package hop

/** One pipeline hop: an address.Endpoint, a template.Template (TLS SNI) or a route.HttpTunnelRoute. */
class Hop(val target: Any)
