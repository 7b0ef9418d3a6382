package androidx.work

typealias Data = app.work.WorkData
