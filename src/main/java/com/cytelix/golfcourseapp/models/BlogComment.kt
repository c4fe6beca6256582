/*
 * A comment on a blog post; user has no default, so it must always be supplied.
 */
package com.cytelix.golfcourseapp.models

class BlogComment(
        val id: String? = "",
        val user_id: String? = "",
        val blog_id: String? = "",
        val comment: String? = "",
        val date: String? = "",
        val user: User
) {
}
