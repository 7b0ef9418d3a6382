package app.webview

/** Function0.invoke under its minified name a(), as LambdaDispatch calls it. */
internal fun <T> (() -> T).a(): T = invoke()
