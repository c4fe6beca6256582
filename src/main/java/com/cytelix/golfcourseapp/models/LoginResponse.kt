/*
 * Result of a login: a status code starting at 0, a message and the user.
 */
package com.cytelix.golfcourseapp.models

class LoginResponse {
    var status_code: Int = 0
        private set
    var status_message: String? = null
        private set
    var user: User? = null
        private set
}
