/*
 * A club's event, with its date and separate membership and guest prices, all kept as nullable
 * strings.
 */
package com.cytelix.golfcourseapp.models

class Event(
        val id: String? = null,
        val club_id: String? = null,
        val title: String? = null,
        val date: String? = null,
        val membership_price: String? = null,
        val guest_price: String? = null
) {
}
