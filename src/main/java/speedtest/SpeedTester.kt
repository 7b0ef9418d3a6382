package speedtest

/** Speed test (Koin single). */
class SpeedTester
