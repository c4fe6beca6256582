/*
 * Scorecard row holding hole, men's and women's yardage and par, all as nullable strings
 * defaulting to null.
 */
package com.cytelix.golfcourseapp.models

class Scorecard(
    val id: String? = null,
    val club_id: String? = null,
    val hole: String? = null,
    val yardage_men: String? = null,
    val yardage_women: String? = null,
    val par: String? = null
)
