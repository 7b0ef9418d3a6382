package activity

typealias HostActivity = androidx.activity.ComponentActivity
