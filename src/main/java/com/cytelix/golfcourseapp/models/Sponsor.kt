/*
 * Sponsor record for a club; as a data class, equality compares all four fields.
 */
package com.cytelix.golfcourseapp.models

data class Sponsor(
    val id: String? = null,
    val club_id: String? = null,
    val name: String? = null,
    val image: String? = null
)
