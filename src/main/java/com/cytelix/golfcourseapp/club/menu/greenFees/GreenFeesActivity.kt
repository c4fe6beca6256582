/*
 * Shows the green fee list for the club held in DefaultPreferences. onCreate reads that club,
 * attaches an empty GreenFeesAdapter to the RecyclerView, then calls fetchGreenFees.
 * fetchGreenFees posts the club id to the server and, when the reply parses as a non-empty JSON
 * list, replaces the adapter's list and redraws it. The progress bar is shown before the request
 * and hidden again in both callbacks.
 */
package com.cytelix.golfcourseapp.club.menu.greenFees

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.golfcourseapp.DefaultPreferences
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.club.menu.scorecard.ScorecardActivity
import com.cytelix.golfcourseapp.models.BASE_URL
import com.cytelix.golfcourseapp.models.GolfCourse
import com.cytelix.golfcourseapp.models.GreenFee
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private const val TAG = "TAG"

class GreenFeesActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before fetchGreenFees reads club.id; reading a lateinit property before
     * assignment throws.
     */
    lateinit var club: GolfCourse
    lateinit var greenFeesAdapter: GreenFeesAdapter
    lateinit var preferences: DefaultPreferences
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_green_fees)

        preferences = DefaultPreferences(this)
        // The !! throws if getClub() returns null, so this screen can only open once a club has
        // been stored.
        club = preferences.getClub()!!

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Green Fees"

        // Must run before fetchGreenFees builds its AndroidNetworking request.
        AndroidNetworking.initialize(this)

        // Starts with an empty list, so no rows show until the server reply fills it.
        greenFeesAdapter = GreenFeesAdapter(this, ArrayList())
        findViewById<RecyclerView>(R.id.green_fee_rv).adapter = greenFeesAdapter
        fetchGreenFees()

        findViewById<ExtendedFloatingActionButton>(R.id.scorecard_btn).setOnClickListener {
            startActivity(Intent(this, ScorecardActivity::class.java))
        }
    }

    private fun fetchGreenFees() {
        // Made visible here; onResponse and onError each hide it, whatever the result.
        findViewById<ProgressBar>(R.id.green_fee_pb).visibility = View.VISIBLE

        // Form-encoded POST carrying club_id; the reply is taken as a raw string and parsed with
        // Gson below.
        AndroidNetworking.post("${BASE_URL}get_golf_club_green_fees.php")
            .addBodyParameter("club_id", club.id)
            .build()
            .getAsString(object: StringRequestListener{
                override fun onResponse(response: String?) {
                    Log.d(TAG, "onResponse: $response")
                    findViewById<ProgressBar>(R.id.green_fee_pb).visibility = View.GONE
                    // A null or empty reply hides the progress bar but leaves the list unchanged
                    // and shows no message.
                    response?.let {
                        if (it.isNotEmpty()){
                            try {
                                // The TypeToken keeps the List<GreenFee> element type that Gson
                                // needs; a plain List class would not carry it.
                                val listType = object : TypeToken<List<GreenFee>>(){}.type
                                val greenFeeList = Gson().fromJson<List<GreenFee>>(it, listType)

                                // A reply of [] keeps whatever rows were shown; a non-empty list
                                // replaces them all, and notifyDataSetChanged redraws every row.
                                if (greenFeeList.isNotEmpty()){
                                    greenFeesAdapter.list = greenFeeList
                                    greenFeesAdapter.notifyDataSetChanged()
                                }
                            } catch (e: Exception) {
                                // Any other text than a list of green fees is reported as a failed
                                // request is.
                                Toast.makeText(this@GreenFeesActivity, "Connection Failed!", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }

                // Called for failed requests, so the user sees the same toast as for an unreadable
                // reply.
                override fun onError(anError: ANError?) {
                    findViewById<ProgressBar>(R.id.green_fee_pb).visibility = View.GONE
                    Log.d(TAG, "onError: ${anError!!.message}")
                    Toast.makeText(this@GreenFeesActivity, "Connection Failed!", Toast.LENGTH_LONG).show()
                }

            })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // The toolbar up arrow acts as back; returning true marks every menu item as handled.
            android.R.id.home -> onBackPressed()
        }
        return true
    }
}
