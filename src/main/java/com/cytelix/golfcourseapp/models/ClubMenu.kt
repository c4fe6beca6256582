/*
 * One club menu entry: an integer id, a title and an icon, all nullable.
 */
package com.cytelix.golfcourseapp.models

class ClubMenu(
        val id: Int? = null,
        val title: String? = null,
        val icon: Int? = null
) {
}
