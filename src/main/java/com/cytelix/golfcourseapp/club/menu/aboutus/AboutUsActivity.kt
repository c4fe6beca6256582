/*
 * Shows the saved club's details without any network call. onCreate reads the club from
 * DefaultPreferences, copies its fields into text views and picks its picture. The action bar's up
 * arrow acts as Back.
 */
package com.cytelix.golfcourseapp.club.menu.aboutus

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cytelix.golfcourseapp.DefaultPreferences
import com.cytelix.golfcourseapp.R
import com.google.gson.Gson
import com.squareup.picasso.Picasso

class AboutUsActivity : AppCompatActivity() {

    /**
     * Tag for the debug log of the club.
     */
    private val TAG = "AboutUsActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "About Club"


        var defaultPreferences = DefaultPreferences(this)
        val club = defaultPreferences.getClub()

        // club is nullable. When it is null, each safe call yields null and every TextView is
        // shown empty.
        findViewById<TextView>(R.id.club_email).text = club?.email
        findViewById<TextView>(R.id.club_phone_number).text = club?.phone_number
        findViewById<TextView>(R.id.club_location).text = club?.location
        findViewById<TextView>(R.id.club_working_hours).text = club?.opeation_hours
        findViewById<TextView>(R.id.club_description).text = club?.description
        findViewById<TextView>(R.id.club_name).text = club?.name


        // The whole club is serialized to JSON only for this debug log.
        Log.d(TAG, "onCreate: ${Gson().toJson(club)}")
        // Without a logo the default icon is shown; otherwise the logo is loaded
         if(club?.logo.isNullOrEmpty())
             findViewById<ImageView>(R.id.club_picture).setImageResource(R.drawable.ic_golfy_icon)
        else
            Picasso.get()
                .load(club?.logo)
                .placeholder(R.drawable.ic_golfy_icon)
                .into(findViewById<ImageView>(R.id.club_picture))

    }

    /**
     * The home arrow returns via Back. True is returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return true
    }
}
