package app.lookup

typealias ValueLookup = (String) -> Any?
