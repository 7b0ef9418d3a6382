/*
 * Builds session records. Each new id is a random UUID with its dashes removed, 32 hex characters.
 * With no current session, the new id is also the first id and the index is 0. For example, after
 * a session at index 2 the next one gets index 3 and keeps the same first id.
 */
package fa

import java.util.UUID

// Firebase Sessions internals (session data DataStore): the component holding the session generator.
class SharedSessionRepository(@JvmField val sessionGenerator: SessionGenerator)

/** Makes session details: a new id, the first id kept, the index counted from the current one. */
class SessionGenerator {
    fun generateNewSession(current: SessionDetails?): SessionDetails {
        val id = UUID.randomUUID().toString().replace("-", "")
        return if (current == null) SessionDetails(id, id, 0, System.currentTimeMillis())
        else SessionDetails(id, current.firstSessionId, current.sessionIndex + 1, System.currentTimeMillis())
    }
}

class SessionDetails(
    @JvmField val sessionId: String,
    @JvmField val firstSessionId: String,
    @JvmField val sessionIndex: Int,
    @JvmField val timestampMillis: Long,
)

/** Session data: the session details and the two optional values stored beside them. */
class SessionData(@JvmField val sessionDetails: SessionDetails, @JvmField val backgroundTime: Any?, @JvmField val processDataMap: Any?)
