/*
 * Keeps three values in one private preferences file, each under its own key as JSON written by a
 * new Gson per call: the chosen club, the logged-in user and the list of fetched clubs. The save
 * methods write with apply, so a value can be read back at once in this process while the disk
 * write finishes later.
 */
package com.cytelix.golfcourseapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytelix.golfcourseapp.models.GolfCourse;
import com.cytelix.golfcourseapp.models.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's saved state (chosen club, logged-in user, last fetched clubs), stored as Gson JSON.
 */
public class DefaultPreferences {
    private final SharedPreferences preferences;

    public DefaultPreferences(Context context) {
        preferences = context.getSharedPreferences("golf_course_app", Context.MODE_PRIVATE);
    }

    public void saveClub(GolfCourse club) {
        preferences.edit().putString("club", new Gson().toJson(club)).apply();
    }

    /**
     * Gives null when no club was saved, since Gson turns a null string into null.
     */
    public GolfCourse getClub() {
        return new Gson().fromJson(preferences.getString("club", null), GolfCourse.class);
    }

    public void saveUser(User user) {
        preferences.edit().putString("user", new Gson().toJson(user)).apply();
    }

    public User getUser() {
        return new Gson().fromJson(preferences.getString("user", null), User.class);
    }

    public void logOutUser() {
        preferences.edit().remove("user").apply();
    }

    public void saveGolfCourses(List<GolfCourse> golfCourses) {
        preferences.edit().putString("golf_courses", new Gson().toJson(golfCourses)).apply();
    }

    public List<GolfCourse> getGolfCourses() {
        List<GolfCourse> list = new Gson().fromJson(preferences.getString("golf_courses", null),
                new TypeToken<List<GolfCourse>>() {}.getType());
        // Gives a new empty list when no list was saved, so callers never get null here.
        return list == null ? new ArrayList<>() : list;
    }
}
