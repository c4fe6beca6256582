/*
 * Lists the upcoming events of the club held in DefaultPreferences. onCreate installs the toolbar
 * as the action bar, attaches an empty EventsAdapter and then loads; a swipe on the refresh layout
 * reloads. fetchEvent asks the server for the club's events as text, decodes the JSON array and
 * hands it to the adapter with changeList. Any network or decode failure shows the same toast.
 */
package com.cytelix.golfcourseapp.club.menu.events

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cytelix.golfcourseapp.DefaultPreferences
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.BASE_URL
import com.cytelix.golfcourseapp.models.Event
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_events.*

class EventsActivity : AppCompatActivity() {
    private lateinit var adapter: EventsAdapter
    private lateinit var defaultPreferences: DefaultPreferences
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_events)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Upcoming Events"
        adapter = EventsAdapter(this, ArrayList())
        events_rv.adapter = adapter
        // Must be set before the refresh listener can fire and before the first fetchEvent below,
        // since fetchEvent reads this lateinit field.
        defaultPreferences = DefaultPreferences(this)
        events_pb.setOnRefreshListener { fetchEvent() }
        fetchEvent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // After handling home, still returns the superclass result for every item.
        return super.onOptionsItemSelected(item)
    }

    private fun fetchEvent() {
        // Turned on here and cleared in both callbacks, so each request ends the spinner whether
        // it succeeds or fails.
        events_pb.isRefreshing = true
        // With no stored club, club?.id is null and the query is sent as club_id=null.
        AndroidNetworking.get(BASE_URL + "get_golf_club_events.php?club_id=" + defaultPreferences.club?.id)
                .build().getAsString(object : StringRequestListener {
                    override fun onResponse(response: String) {
                        Log.e(">>>", "::$response")
                        events_pb.isRefreshing = false
                        // The body must be a JSON array of events; a JSON object or non-JSON text
                        // makes Gson throw, and is reported as a failed request is.
                        try {
                            val list = Gson().fromJson<List<Event>>(response, object : TypeToken<List<Event>>() {}.type)
                            adapter.changeList(list)
                        } catch (e: Exception) {
                            Toast.makeText(this@EventsActivity, "No Internet Connection", Toast.LENGTH_LONG).show()
                        }
                    }

                    override fun onError(anError: ANError) {
                        Toast.makeText(this@EventsActivity, "No Internet Connection", Toast.LENGTH_LONG).show()
                        events_pb.isRefreshing = false
                    }
                })
    }
}
