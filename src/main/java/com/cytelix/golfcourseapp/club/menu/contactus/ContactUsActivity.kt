/*
 * Shows the saved club's contact details. onCreate reads the club from DefaultPreferences and
 * copies its email, phone, address and social fields into text views. The up arrow acts as Back.
 */
package com.cytelix.golfcourseapp.club.menu.contactus

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cytelix.golfcourseapp.DefaultPreferences
import com.cytelix.golfcourseapp.R

class ContactUsActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_contact_us)
    supportActionBar?.setDisplayShowHomeEnabled(true)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.title = "Contact Club"

    val defaultPreferences = DefaultPreferences(this)
    // club may be null, in which case every safe call gives null and each field shows empty.
    val club = defaultPreferences.getClub()

    findViewById<TextView>(R.id.club_email_address).text = club?.email
    findViewById<TextView>(R.id.club_phone_number).text = club?.phone_number
    findViewById<TextView>(R.id.club_address).text = club?.physical_address
    findViewById<TextView>(R.id.club_facebook).text = club?.facebook
    findViewById<TextView>(R.id.club_twitter).text = club?.twitter
    findViewById<TextView>(R.id.club_instagram).text = club?.instagram

  }

  /**
   * Only the home arrow is handled. True is returned for every item.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> onBackPressed()
    }
    return true
  }
}
