/*
 * Shows fixed membership prices, grouped by category, in a RecyclerView through
 * MembershipTypeAdapter. When the screen is created, a dialog explaining how joining works opens
 * first, and it can only be closed with its Okay button. A floating button opens
 * MembershipApplicationActivity. All the data is written inline, so changing a price means editing
 * this file.
 */
package com.cytelix.golfcourseapp.club.menu.membership

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.Membership
import com.cytelix.golfcourseapp.models.MembershipItem
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

class MembershipActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_membership)

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Membership"

        // Built and shown each time onCreate runs, so it appears again whenever the activity is
        // recreated.
        AlertDialog.Builder(this).setIcon(R.drawable.ic_golfy_icon)
            .setTitle("How it Works")
            .setMessage("To join Brookmere Links, we ask that you arrange for two existing members of the Club to propose and second your application. If, however, you do not know any members at the Club, temporary membership will be available monthly for up to one year. This will enable you to get to know people at the club and identify a member to propose and another to second your application. Entrance fee (if applicable) will become due, less than the joining fee you will have paid as a prerequisite to qualify for the temporary membership. The temporary membership category does not have minor restrictions imposed.")
            .setPositiveButton("Okay"){
                dialog, which ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .show()

        // Prices are display strings, not numbers, so totals are typed in by hand: 3,000,000 +
        // 3,000,000 + 1,775,000 gives the married total of 7,775,000, and 2,500,000 + 2,000,000 +
        // 1,250,000 gives the single total of 5,750,000. Any change to a component needs a
        // matching change to its Total. The note entry has an empty price string.
        findViewById<RecyclerView>(R.id.membership_rv).adapter =  MembershipTypeAdapter(this, mutableListOf(
            Membership("Married Membership", mutableListOf(
                MembershipItem("Entrance Fees", "3,000,000"),
                MembershipItem("Annual Subscriptions", "3,000,000"),
                MembershipItem("Development Fund", "1,775,000"),
                MembershipItem("Total", "7,775,000"),
                MembershipItem("Note: New members will continue to pay Development fees for a maximum of 3 years.", ""),
                MembershipItem("Singles", "100,000"),
                MembershipItem("Marrieds", "150,000")
            )),
            Membership("Ordinary Full Membership (Single)", mutableListOf(
                MembershipItem("Entrance Fees", "2,500,000"),
                MembershipItem("Annual Subscriptions", "2,000,000"),
                MembershipItem("Development Fund", "1,250,000"),
                MembershipItem("Total", "5,750,000")
            )),
            Membership("Corporate Membership", mutableListOf(
                MembershipItem("Annual Fees (4 members)", "10,000,000"),
                MembershipItem("Additional Member", "3,000,000")
            )),
            Membership("Guest Fees", mutableListOf(
                MembershipItem("Unaccompanied – PER DAY", "200,000"),
                MembershipItem("Accompanied – PER DAY", "75,000"),
                MembershipItem("PRACTICE RANGE", "20,000")
            )),
            Membership("Other Memberships", mutableListOf(
                MembershipItem("Junior Membership (Parent is a member)", "150,000"),
                MembershipItem("Student Membership", "150,000")
            ))

        ))

        // Opens the application form on top of this screen, so going back returns here.
        findViewById<ExtendedFloatingActionButton>(R.id.apply_now_btn).setOnClickListener {
            startActivity(Intent(this, MembershipApplicationActivity::class.java))
        }
    }

    /**
     * The up arrow acts as back; every item reports as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home -> onBackPressed()
        }
        return true
    }
}
