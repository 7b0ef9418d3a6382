/*
 * Declares five empty classes; none has members, state or behaviour.
 */
package repository

/** Repositories that Koin builds (LambdaDispatcher 12-15). */
class SettingsRepository

class ConnectionRepository

class ServerRepository

class AccountRepository

class HistoryRepository
