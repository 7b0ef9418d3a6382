package endpoint

/** The endpoints LambdaDispatcher 24-26 build are the AssetConfigs LambdaDispatch 10 merges. */
typealias Endpoint = app.asset.AssetConfig
