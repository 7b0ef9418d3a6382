package s1

/** Room database. */
class RoomDatabase

/** Room database configuration. */
class DatabaseConfiguration
