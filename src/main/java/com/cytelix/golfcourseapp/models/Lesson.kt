/*
 * An empty lesson type with no properties or members.
 */
package com.cytelix.golfcourseapp.models

class Lesson(
) {
}
