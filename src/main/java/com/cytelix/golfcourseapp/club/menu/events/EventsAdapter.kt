/*
 * Binds a list of events to rows showing title, member and guest prices and date; changeList swaps
 * in a fresh list and redraws all rows. Each row's button opens EventSlotsActivity with that event
 * serialized as JSON under "event", the key that activity decodes.
 */
package com.cytelix.golfcourseapp.club.menu.events

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.Event
import com.google.gson.Gson
import kotlinx.android.synthetic.main.single_club_event.view.*

class EventsAdapter(val context: Context, var list: List<Event>) : RecyclerView.Adapter<EventsAdapter.EventsHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventsHolder {
        return EventsHolder(LayoutInflater.from(context).inflate(R.layout.single_club_event, parent, false))
    }

    override fun onBindViewHolder(holder: EventsHolder, position: Int) {
        holder.bindViews(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    // Keeps the given list itself rather than a copy, and notifyDataSetChanged rebinds every
    // visible row.
    fun changeList(list: List<Event>) {
        this.list = list
        notifyDataSetChanged()
    }

    inner class EventsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindViews(event: Event) {
            itemView.event_title.text = event.title
            itemView.event_membership_price.text = event.membership_price
            itemView.event_guest_price.text = event.guest_price
            itemView.event_date.text = event.date
            itemView.view_times_btn.setOnClickListener {
                // The event is looked up at click time from the holder's current position in list,
                // not taken from the event argument.
                context.startActivity(Intent(context, EventSlotsActivity::class.java)
                        .putExtra("event", Gson().toJson(list[position])))
            }
        }
    }

}
