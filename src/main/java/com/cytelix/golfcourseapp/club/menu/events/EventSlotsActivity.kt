/*
 * Shows the time slots of one event. The event arrives as JSON in the "event" intent extra, and
 * onCreate decodes it once to title the action bar and seed the adapter; its id then drives every
 * slot request. fetchEventSlots runs at start and on each swipe refresh. It turns the refresh
 * spinner on, fetches the slot list as text, and either swaps the decoded list into the adapter or
 * shows a toast.
 */
package com.cytelix.golfcourseapp.club.menu.events

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.BASE_URL
import com.cytelix.golfcourseapp.models.Event
import com.cytelix.golfcourseapp.models.EventSlot
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_event_slots.*

class EventSlotsActivity : AppCompatActivity() {
    private lateinit var adapter: EventSlotAdapter
    private var objEvent: Event? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_slots)
        // Callers must supply the extra; without it Gson gets null, objEvent stays null and the
        // non-null assertion below throws.
        objEvent = Gson().fromJson(intent.getStringExtra("event"), Event::class.java)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = objEvent?.title
        supportActionBar?.subtitle = "On " + objEvent?.date
        adapter = EventSlotAdapter(this, ArrayList(), objEvent!!)
        event_slots_rv.adapter = adapter
        event_slots_pb.setOnRefreshListener { fetchEventSlots() }
        fetchEventSlots()
    }

    // Returns true for every item, so no item falls through to the superclass.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    private fun fetchEventSlots() {
        event_slots_pb.isRefreshing = true
        AndroidNetworking.get(BASE_URL + "get_golf_club_event_slots.php?event_id=" + objEvent?.id).build().getAsString(object : StringRequestListener {
            override fun onResponse(response: String) {
                Log.e(">>>", "::$response")
                // Cleared before parsing, so a body that fails to decode still stops the spinner.
                event_slots_pb.isRefreshing = false
                // Gson returns null for an empty response body, which changeList then refuses; that
                // and any other text than a list of slots are reported as a failed request is.
                try {
                    // The anonymous TypeToken subclass keeps the List<EventSlot> element type that
                    // erasure would otherwise drop, so Gson builds EventSlot objects rather than
                    // generic maps.
                    val list = Gson().fromJson<List<EventSlot>>(response, object : TypeToken<List<EventSlot>>() {}.type)
                    adapter.changeList(list)
                } catch (e: Exception) {
                    Toast.makeText(this@EventSlotsActivity, "No Internet Connection", Toast.LENGTH_LONG).show()
                }
            }

            override fun onError(anError: ANError) {
                Toast.makeText(this@EventSlotsActivity, "No Internet Connection", Toast.LENGTH_LONG).show()
                event_slots_pb.isRefreshing = false
            }
        })
    }

}
