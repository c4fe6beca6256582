/*
 * One item in a membership plan and its price, kept as a string.
 */
package com.cytelix.golfcourseapp.models

class MembershipItem(
        val item: String? = null,
        val price: String? = null
) {
}
