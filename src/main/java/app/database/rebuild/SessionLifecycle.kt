/*
 * Contract for ending a session: logOut may contact the server, while cleanUp clears local state.
 */
package app.database.rebuild

interface SessionLifecycle {

    suspend fun logOut(origin: String)

    suspend fun cleanUp(origin: String)
}
