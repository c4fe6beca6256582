/*
 * Shows a booking summary for one event slot and hands the payment to PaymentActivity. The event
 * and slot come from JSON extras written by EventSlotAdapter, and the name and phone fields are
 * filled from the stored user. isMember chooses between membership_price and guest_price
 * everywhere a price appears. Submit builds a confirmation dialog kept in payDialog. Pay starts
 * PaymentActivity and closes this screen, and Cancel only dismisses the dialog.
 */
package com.cytelix.golfcourseapp.club.menu.events

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cytelix.golfcourseapp.DefaultPreferences
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.Event
import com.cytelix.golfcourseapp.models.EventSlot
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

class EventSlotTimeBookActivity : AppCompatActivity() {

    /**
     * Kept as a field so the pay and cancel listeners can dismiss the dialog built later in the
     * submit listener; each submit click replaces it with a new dialog.
     */
    var payDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_slot_time_book)

        // get the default preferences to get the details of the user
        val user = DefaultPreferences(this).getUser()
        // Gson rebuilds the objects from the JSON strings the adapter put under these keys.
        val event = Gson().fromJson(intent.getStringExtra("event"), Event::class.java)
        val eventSlot = Gson().fromJson(intent.getStringExtra("slot"), EventSlot::class.java)
        // If the extra is missing, the default of false makes the screen use guest pricing.
        val isMember = intent.getBooleanExtra("isMember", false)


        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.title = "Booking"
        supportActionBar?.subtitle = "Booking Date: ${event.date}"

        // set the default values
        findViewById<TextView>(R.id.edt_slots_time).apply {
            text = "Time: ${eventSlot.time}"
        }

        findViewById<TextView>(R.id.edt_slots_number).apply {
            // Always shows one slot, whatever slot.number_of_slots holds.
            text = "Slot: 1"
        }

        findViewById<TextView>(R.id.edt_membership_charge).apply {
            // With isMember true this shows membership_price, otherwise guest_price; the same
            // choice is repeated for the dialog and the payment amount so all three match.
            text = "UGX ${if (isMember) event.membership_price else event.guest_price}"
        }

        findViewById<TextView>(R.id.edt_membership_type).apply {
            text = if (isMember) "Member" else "Guest"
        }

        findViewById<EditText>(R.id.edt_user_name).apply {
            setText("${user?.first_name} ${user?.last_name}")
        }

        // These fields can be edited, but payment reads the phone number from the stored user, not
        // from this field.
        findViewById<EditText>(R.id.edt_user_phone_number).apply {
            setText(user?.phone_number.toString())
        }

        findViewById<MaterialButton>(R.id.submit_booking_btn).setOnClickListener {

            // A fresh view is inflated on every submit click, so no listener or text carries over
            // from an earlier dialog.
            val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_event_slot_time_book, null)
            dialogView.findViewById<MaterialButton>(R.id.pay_booking_btn).setOnClickListener {
                // The amount is passed as a string built from the same member/guest choice, and
                // the phone number comes from the stored user.
                startActivity(
                    Intent(this, PaymentActivity::class.java)
                        .putExtra("amount", (if (isMember) event.membership_price else event.guest_price).toString())
                        .putExtra("phone", user!!.phone_number.toString())
                )
                payDialog?.dismiss()
                // Finishing here means Back from PaymentActivity does not return to this booking
                // screen.
                finish()
           }

            dialogView.findViewById<TextView>(R.id.dialog_username).apply {
                text = "${user?.first_name} ${user?.last_name}"
            }

            dialogView.findViewById<TextView>(R.id.dialog_contact).apply {
                text = user!!.phone_number
            }

            dialogView.findViewById<TextView>(R.id.dialog_booking_date).apply {
                text = "Date : ${event.date}"
            }

            dialogView.findViewById<TextView>(R.id.dialog_booking_time).apply {
                text = "Time : ${eventSlot.time}"
            }

            dialogView.findViewById<TextView>(R.id.dialog_booking_payment).apply {
                text = "Payment : UGX ${if (isMember) event.membership_price else event.guest_price}"
            }

            // Not cancelable, so Back or a touch outside cannot close it; only the Pay and Cancel
            // buttons do.
            payDialog = AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false)
                .create()

            dialogView.findViewById<MaterialButton>(R.id.cancel_booking_btn).setOnClickListener {
                payDialog?.dismiss()
            }

            payDialog?.show()
        }


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // The action bar's up arrow behaves like Back; true is returned for every item, so any
            // menu selection counts as handled.
            android.R.id.home -> onBackPressed()
        }
        return true
    }
}
