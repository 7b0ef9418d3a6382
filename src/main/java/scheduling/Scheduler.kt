package scheduling

typealias Scheduler = app.timing.Timers
