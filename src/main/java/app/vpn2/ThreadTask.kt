package app.vpn2

typealias ThreadTask = ServiceTask
