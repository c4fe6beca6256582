/*
 * Shows the membership application screen and fills its MaterialSpinner with a fixed list of
 * membership types. The toolbar up arrow returns to the previous screen. Nothing here reads the
 * chosen type.
 */
package com.cytelix.golfcourseapp.club.menu.membership

import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.cytelix.golfcourseapp.R
import com.tiper.MaterialSpinner

class MembershipApplicationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_membership_application)

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Membership"

        // The spinner's position index follows this array order, so reordering it changes which
        // type each position means.
        val spinnerAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, arrayOf(
            "Married Membership",
            "Single Membership",
            "Junior Membership (parent is a member)",
            "Corporate Membership",
            "Student Membership",
            "Senior Membership (20% discount)"
        ))

        findViewById<MaterialSpinner>(R.id.membership_type_spinner).adapter = spinnerAdapter
    }

    /**
     * The up arrow acts as back; true is returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home -> onBackPressed()
        }
        return true
    }
}
