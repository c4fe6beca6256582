package com.cytelix.golfcourseapp.models

/**
 * Every API path is appended to this base, which ends with a slash; the JVM system property
 * golfcourseapp.base_url replaces it when set.
 */
val BASE_URL = System.getProperty("golfcourseapp.base_url") ?: "https://backend.example/GolfCourseApp/api/"
