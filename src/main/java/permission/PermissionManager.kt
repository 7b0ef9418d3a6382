package permission

/** Runtime permission manager (Koin single). */
class PermissionManager
