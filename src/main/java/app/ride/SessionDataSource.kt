/*
 * Contract for reading and clearing the stored session event.
 */
package app.ride

import app.bean.DateInfoBean

interface SessionDataSource {
    fun getSession(): DateInfoBean?
    fun clearSession()
}
