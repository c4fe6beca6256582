/*
 * A golf pro's profile; wins, events played and ratings are strings that default to empty, not
 * numbers.
 */
package com.cytelix.golfcourseapp.models

class GolfPro(
        val id: String? = "",
        val name: String? = "",
        val image: String? = "",
        val phone_number: String? = "",
        val about: String? = "",
        val event_wins: String? = "",
        val events_played: String? = "",
        val ratings: String? = "",
        val club_name: String? = "",
        val location: String? = ""

) {
}
