/*
 * A named green fee at a club, with its state and price kept as nullable strings.
 */
package com.cytelix.golfcourseapp.models

class GreenFee(
        val id: String? = null,
        val club_id: String? = null,
        val title: String? = null,
        val state: String? = null,
        val price: String? = null


) {
}
