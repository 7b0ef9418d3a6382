package storage

/** Storage manager (Koin single). */
class StorageManager
