/*
 * User profile with non-null defaults; only image cannot be reassigned.
 */
package com.cytelix.golfcourseapp.models

class User {
    var id = 0
    var first_name = ""
    var last_name = ""
    var password = ""
    var phone_number = ""
    var email_address = ""
    val image = ""
}
