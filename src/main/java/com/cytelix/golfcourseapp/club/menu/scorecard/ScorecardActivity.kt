/*
 * Shows a club's hole-by-hole scorecard with totals. onCreate reads the stored club and attaches
 * an empty ScorecardAdapter, then fetchClubScorecard posts the club id. On success it parses the
 * JSON body into Scorecard rows, hands them to the adapter and sums yardages and pars into the
 * totals row. The club and the adapter must be set before the fetch, because the response callback
 * uses both.
 */
package com.cytelix.golfcourseapp.club.menu.scorecard

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.cytelix.golfcourseapp.DefaultPreferences
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.BASE_URL
import com.cytelix.golfcourseapp.models.GolfCourse
import com.cytelix.golfcourseapp.models.Scorecard
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ScorecardActivity : AppCompatActivity() {
    lateinit var preferences: DefaultPreferences
    lateinit var scorecardAdapter: ScorecardAdapter
    lateinit var club: GolfCourse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scorecard)
        // The totals row stays hidden unless a non-empty list is parsed and every row sums
        // cleanly. An empty, unreadable or failed response leaves it hidden.
        findViewById<LinearLayout>(R.id.totals_layout).visibility = View.GONE
        preferences = DefaultPreferences(this)
        // The !! throws if no club is stored, so the screen cannot open without one. club.id is
        // read later by the request.
        club = preferences.club!!
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("Scorecard")
        // The networking library is set up here, before fetchClubScorecard sends its first
        // request.
        AndroidNetworking.initialize(this)
        // The list starts empty so the RecyclerView has an adapter at once. The response later
        // swaps in the fetched rows.
        scorecardAdapter = ScorecardAdapter(this, ArrayList())
        findViewById<RecyclerView>(R.id.scoreboard_rv).adapter = scorecardAdapter
        fetchClubScorecard()
    }

    private fun fetchClubScorecard() {
        findViewById<ProgressBar>(R.id.scoreboard_pb).visibility = View.VISIBLE
        // The request is a form POST with a club_id field. Because the response is not cached,
        // each visit fetches fresh data.
        AndroidNetworking.post( BASE_URL+"get_golf_club_scoreboard.php")
            .addBodyParameter("club_id", club.id)
            .doNotCacheResponse()
            .build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String?) {
                    Log.d("TAG", "onResponse: $response")
                    findViewById<ProgressBar>(R.id.scoreboard_pb).visibility = View.GONE
                    // A null or empty body only hides the progress bar. No rows appear and no
                    // toast is shown.
                    if (!response.isNullOrEmpty()){
                        try {
                            val list: List<Scorecard> = Gson().fromJson(response, object: TypeToken<List<Scorecard>>(){}.type)
                            // An empty JSON array leaves the adapter empty and the totals hidden,
                            // with no message.
                            if (list.isNotEmpty()){
                                // The list is replaced before the totals are summed. If a row
                                // fails to parse as a number, the rows still show, but the totals
                                // stay hidden and the failure toast appears.
                                scorecardAdapter.list = list
                                scorecardAdapter.notifyDataSetChanged()
                                var yardageMenTotal = 0
                                var yardageWomenTotal = 0
                                var parTotal = 0
                                // Totals add up every row, for example pars 4, 3 and 5 give 12; each
                                // field must be present and numeric text, or the loop throws to the
                                // catch below.
                                for (scorecard in list) {
                                    yardageMenTotal += scorecard.yardage_men!!.toInt()
                                    yardageWomenTotal += scorecard.yardage_women!!.toInt()
                                    parTotal += scorecard.par!!.toInt()
                                }
                                // The totals row is shown only after all three sums finish. For
                                // example, two holes with par 4 and 5 show 9.
                                findViewById<LinearLayout>(R.id.totals_layout).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.yardage_men_total).text = yardageMenTotal.toString()
                                findViewById<TextView>(R.id.yardage_women_total).text = yardageWomenTotal.toString()
                                findViewById<TextView>(R.id.par_total).text = parTotal.toString()
                            }
                        } catch (e: Exception) {
                            // A body that is not a list of rows with numeric yardages and pars is
                            // reported as a failed request is.
                            Toast.makeText(this@ScorecardActivity, "Connection Failed!", Toast.LENGTH_LONG).show()
                        }
                    }
                }

                override fun onError(anError: ANError?) {
                    Log.d("TAG", "onError: ${anError!!.message}")
                    findViewById<ProgressBar>(R.id.scoreboard_pb).visibility = View.GONE
                    Toast.makeText(this@ScorecardActivity, "Connection Failed!", Toast.LENGTH_LONG).show()
                }
            })
    }

    /**
     * The Up arrow in the action bar acts like Back. Every item, handled or not, returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home->{
                this.onBackPressed()
            }
        }
        return true
    }
}
