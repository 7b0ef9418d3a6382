package viewmodel

typealias AppViewModel = app.viewmodel.AppViewModel
