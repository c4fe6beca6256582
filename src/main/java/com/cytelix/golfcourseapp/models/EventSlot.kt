/*
 * A time within an event, linked by event_id, with an integer count of slots.
 */
package com.cytelix.golfcourseapp.models

class EventSlot(
        val id: String? = null,
        val event_id: String? = null,
        val time: String? = null,
        val number_of_slots: Int? = null
) {
}
