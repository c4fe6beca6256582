/*
 * Shows the golf pros for the club saved in DefaultPreferences. onCreate reads the club, sets up
 * the action bar, hides the empty message and attaches an empty adapter to the RecyclerView. It
 * then calls fetchPros, which posts the club id to the server and fills the adapter from the JSON
 * reply. A progress bar shows while the request runs and is hidden in both callbacks. The empty
 * message appears only when the reply parses to no pros.
 */
package com.cytelix.golfcourseapp.club.menu

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.golfcourseapp.DefaultPreferences
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.BASE_URL
import com.cytelix.golfcourseapp.models.GolfCourse
import com.cytelix.golfcourseapp.models.GolfPro
import com.cytelix.golfcourseapp.ui.dashboard.GolfProAdapter
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class ClubProsActivity : AppCompatActivity() {

  private lateinit var proAdapter: GolfProAdapter
  /**
   * Set in onCreate. fetchPros dereferences it with !!, so a missing saved club throws before any
   * request is sent.
   */
  var club: GolfCourse? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_club_pros)

    // The networking library is initialized before fetchPros builds its first request.
    AndroidNetworking.initialize(this)

    val defaultPreferences = DefaultPreferences(this)
    this.club = defaultPreferences.getClub()



    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowHomeEnabled(true)
    supportActionBar?.title = "Club Pros"

    val emptyHolder: LinearLayout = findViewById(R.id.empty_holder)
    // Hidden until a reply arrives, so the empty message is not shown while loading.
    emptyHolder.visibility = View.GONE

    // Starts empty. It is kept as a field so the response callback can replace its list later.
    proAdapter = GolfProAdapter(this, mutableListOf<GolfPro>())

    findViewById<RecyclerView>(R.id.pros_rv).apply {
      adapter = proAdapter
    }


    // Called last, after the adapter and views exist, because the response callback writes into
    // both.
    fetchPros()
  }

  /**
   * Sends the club id as form field club_id with response caching turned off, so each call reaches
   * the server. The progress bar is looked up once and hidden again in whichever callback runs.
   */
  private fun fetchPros(){
    val pb = findViewById<ProgressBar>(R.id.pb)
    pb.visibility = View.VISIBLE
    AndroidNetworking.post(BASE_URL +"get_all_club_golf_pros.php")
      .addBodyParameter("club_id", club!!.id)
      .doNotCacheResponse()
      .build()
      .getAsString(object : StringRequestListener {
        override fun onResponse(response: String?) {
          pb.visibility = View.GONE
          Log.d("TAG-pros", "onResponse: $response")
          val listType = object : TypeToken<List<GolfPro>>() {}.type
          // Expects a JSON array of pros; an empty body, null or any other text counts as none.
          val pros: List<GolfPro> = try { Gson().fromJson(response, listType) ?: ArrayList() } catch (e: JsonSyntaxException) { ArrayList() }

          // The list is swapped and the whole view refreshed. For example, a reply of [] gives
          // zero pros, which clears the list and shows the empty holder.
          proAdapter.setList(pros)
          proAdapter.notifyDataSetChanged()
          if(pros.isEmpty()){
            findViewById<LinearLayout>(R.id.empty_holder).visibility = View.VISIBLE
          }else
            findViewById<LinearLayout>(R.id.empty_holder).visibility = View.GONE

        }

        override fun onError(anError: ANError?) {
          // On failure the list and empty holder keep their previous state. Only the spinner is
          // hidden and a toast is shown.
          pb.visibility = View.GONE
          Log.d("TAG-pros", "onError: ${anError!!.errorDetail}")
          Toast.makeText(this@ClubProsActivity, "Connection Failed!", Toast.LENGTH_LONG).show()
        }
      })
  }

  /**
   * Only the action bar's home arrow is handled, acting as Back. True is returned for every item.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> onBackPressed()
    }
    return true
  }
}
