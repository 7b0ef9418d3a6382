package s1

/** Room database (RoomDatabase). */
class s_2

/** Room database configuration (DatabaseConfiguration). */
class a_2
