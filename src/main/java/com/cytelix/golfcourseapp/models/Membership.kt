/*
 * A membership plan's title with its priced items; either may be null.
 */
package com.cytelix.golfcourseapp.models

class Membership(
        val title: String? = null,
        val list: List<MembershipItem>? = null
) {
}
