package app.asset

/** A download target (the address, URL and domain an endpoint.Endpoint names); LambdaDispatch 10 fills a variant's nulls from the base. */
class AssetConfig(address: Any? = null, url: String? = null, domain: String? = null, @JvmField val extra: Any? = null) {
    @JvmField val assetId: Any? = address
    @JvmField val installUrl: String? = url
    @JvmField val packagePath: String? = domain
}
