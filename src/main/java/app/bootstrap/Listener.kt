package app.bootstrap

typealias Listener = LambdaDispatcher
