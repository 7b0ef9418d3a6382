package app.source

/** Variants of a config: kind 0 a list of HostAndPort, 1 a list of domains, else CdnVariants. */
class VariantSource(@JvmField val kind: Int, @JvmField val data: Any)
