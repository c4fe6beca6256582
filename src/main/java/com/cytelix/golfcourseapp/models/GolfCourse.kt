/*
 * Describes one golf club with its contact, social, location and streaming details. Every setter
 * is private, so only the class itself can change a value and all other code only reads it. Gson
 * names JSON keys after fields by default, so these snake_case names are the keys in the "club"
 * extra.
 */
package com.cytelix.golfcourseapp.models

class GolfCourse {
    var id: String? = null
        private set
    var name: String? = null
        private set
    var email: String? = null
        private set
    var description: String? = null
        private set
    var location: String? = null
        private set
    var physical_address: String? = null
        private set
    var phone_number: String? = null
        private set
    var picture: String? = null
        private set
    var logo: String? = null
        private set
    /**
     * This spelling is also the JSON key, so renaming the property changes the key.
     */
    var opeation_hours: String? = null
        private set
    var amenities: String? = null
        private set
    var facebook: String? = null
        private set
    var twitter: String? = null
        private set
    var instagram: String? = null
        private set
    /**
     * This spelling is also the JSON key, so renaming the property changes the key.
     */
    var gps_cordinates: String? = null
        private set
    var streaming_link: String? = null
        private set
}
