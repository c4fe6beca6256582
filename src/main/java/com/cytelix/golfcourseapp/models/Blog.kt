/*
 * Holds one blog post's id, title, date, body and image, each defaulting to empty.
 */
package com.cytelix.golfcourseapp.models

class Blog(
        val id: String? = "",
        val title: String? = "",
        val date: String? = "",
        val body: String? = "",
        val image: String? = ""
)
