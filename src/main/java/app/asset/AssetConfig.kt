package app.asset

/** A download target named by an address, a URL or a domain; LambdaDispatch 10 fills a variant's nulls from the base. */
class AssetConfig(@JvmField val address: Any? = null, @JvmField val url: String? = null, @JvmField val domain: String? = null, @JvmField val extra: Any? = null)
