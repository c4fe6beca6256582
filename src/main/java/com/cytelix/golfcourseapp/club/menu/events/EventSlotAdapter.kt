/*
 * Lists an event's tee slots in a RecyclerView and starts a booking for one of them. Each row's
 * book button first checks for a stored user. With no user, a dialog offers to open LoginActivity.
 * With a user, a dialog shows the event's member and guest prices. Picking either card starts
 * EventSlotTimeBookActivity with the event and slot as Gson JSON extras plus an isMember flag. The
 * shared objEvent supplies both prices for every row, and changeList swaps the rows' data.
 */
package com.cytelix.golfcourseapp.club.menu.events

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.golfcourseapp.DefaultPreferences
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.access.LoginActivity
import com.cytelix.golfcourseapp.models.Event
import com.cytelix.golfcourseapp.models.EventSlot
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.gson.Gson

/**
 * list and objEvent are mutable; objEvent is shared by every row, so all rows offer the same
 * member and guest prices.
 */
class EventSlotAdapter(val context: Context, var list: List<EventSlot>, var objEvent: Event): RecyclerView.Adapter<EventSlotAdapter.EventSlotHolder>() {

    val defaultPreferences = DefaultPreferences(context)

    /**
     * Builds and shows the pricing choice for one slot; mDialog is declared before the listeners
     * so their closures can dismiss the dialog that is only created further down.
     */
    internal fun continueAsMemberOrGuest(slot: EventSlot) {
        var mDialog: AlertDialog? = null

        // Inflated without a parent because the dialog supplies the container once setView
        // attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_continue_as_member_or_pro, null)

        // set the prices
        val membershipPriceView = view.findViewById<TextView>(R.id.event_membership_price)
        membershipPriceView.text = "UGX ${objEvent.membership_price}"

        val guestPriceView = view.findViewById<TextView>(R.id.event_guest_price)
        guestPriceView.text = "UGX ${objEvent.guest_price}"

        // handle member clicks
        view.findViewById<MaterialCardView>(R.id.club_member_card).setOnClickListener {
            // The keys "event", "slot" and "isMember" must match what EventSlotTimeBookActivity
            // reads; both objects travel as JSON strings, not as parcelables.
            context.startActivity(
                Intent(context, EventSlotTimeBookActivity::class.java)
                    .putExtra("event", Gson().toJson(objEvent))
                    .putExtra("slot", Gson().toJson(slot))
                    .putExtra("isMember", true)
            )

            // Dismissing after the start keeps the choice dialog from still showing when the user
            // comes back from the booking screen.
            mDialog?.dismiss()
        }


        // handle guest clicks
        view.findViewById<MaterialCardView>(R.id.club_guest_card).setOnClickListener {
            context.startActivity(
                Intent(context, EventSlotTimeBookActivity::class.java)
                    .putExtra("event", Gson().toJson(objEvent))
                    .putExtra("slot", Gson().toJson(slot))
                    .putExtra("isMember", false)
            )

            mDialog?.dismiss()
        }

        view.findViewById<ExtendedFloatingActionButton>(R.id.close_window_in_btn).setOnClickListener {
            mDialog?.dismiss()
        }

        // Created only after all listeners are attached; clicks can only arrive after show(), so
        // mDialog is non-null by the time any listener runs.
        mDialog = MaterialAlertDialogBuilder(context)
            .setView(view)
            .create()

        mDialog.show()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventSlotHolder {
        return EventSlotHolder(
            LayoutInflater.from(context).inflate(R.layout.event_slots_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: EventSlotHolder, position: Int) {
        holder.bindViews(list[position])
    }

    override fun getItemCount() = list.size

    inner class EventSlotHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        /**
         * Runs on every rebind of a recycled holder, so the click listener is replaced each time
         * and always captures the slot now shown in this row.
         */
        fun bindViews(slot: EventSlot) {
            val timeView = itemView.findViewById<TextView>(R.id.slot_time)
            timeView.text = slot.time

            val numberView = itemView.findViewById<TextView>(R.id.slot_no)
            // Shows the count, e.g. number_of_slots 4 gives "4 Slots".
            numberView.text = "${slot.number_of_slots} Slots"

            itemView.findViewById<TextView>(R.id.book_now_btn).setOnClickListener {
                // check if there is a user
                if (defaultPreferences.getUser() == null) {
                    MaterialAlertDialogBuilder(context)
                        .setTitle("Account not Found")
                        .setMessage("You need to be logged in to book a Tee Slot, Please login to continue.")
                        .setPositiveButton("Login") { _, _ ->
                            context.startActivity(Intent(context, LoginActivity::class.java))
                            (context as Activity).finishAffinity()
                        }
                        .setNegativeButton("Cancel", null)
                        .create()
                        .show()
                } else {
                    // let the user choose member or guest pricing
                    continueAsMemberOrGuest(slot)
                }
            }
        }
    }

    /**
     * Replaces the list reference and redraws every row with notifyDataSetChanged, since no
     * diffing is done.
     */
    fun changeList(list: List<EventSlot>) {
        this.list = list
        notifyDataSetChanged()
    }

}
