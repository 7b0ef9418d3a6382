package probes

/** An ad-time session of the interval monitor (AdTimer). */
typealias IntervalSession = app.ads.AdEntry
