package com.cytelix.golfcourseapp.models

/**
 * Every API path is appended to this base, which ends with a slash.
 */
val BASE_URL = "https://backend.example/GolfCourseApp/api/"
