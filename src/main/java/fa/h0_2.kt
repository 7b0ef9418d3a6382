package fa

import java.util.UUID

// Firebase Sessions internals (session data DataStore): the component holding the session generator.
class h0_2(@JvmField val a: SessionGenerator)

/** Makes session details: a new id, the first id kept, the index counted from the current one. */
class SessionGenerator {
    fun a(current: SessionDetails?): SessionDetails {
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
class g0_2(@JvmField val sessionDetails: SessionDetails, @JvmField val b: Any?, @JvmField val c: Any?)
