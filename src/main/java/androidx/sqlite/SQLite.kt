package androidx.sqlite

typealias SQLiteConnection = app.sqlite.DbConnection

typealias SQLiteStatement = app.sqlite.DbStatement
