/*
 * Loads golf courses from the server into a searchable list, and falls back to the copy saved in
 * DefaultPreferences when the request fails or the reply is not a course list. onViewCreated first
 * sets up the adapter with an empty list and the search watcher, then starts the fetch. Whichever
 * callback answers sets golfCourseList, the full set that the search filters from and restores. It
 * also hands the same courses to the adapter. A successful fetch also saves its result, so a later
 * failure can show it.
 */
package com.cytelix.golfcourseapp.ui.home

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.golfcourseapp.DefaultPreferences
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.data.GolfCourseAdapter
import com.cytelix.golfcourseapp.models.BASE_URL
import com.cytelix.golfcourseapp.models.GolfCourse
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class HomeFragment : Fragment() {
    /**
     * Assigned in onViewCreated before the watcher or the fetch callbacks can use it.
     */
    lateinit var golfCourseAdapter: GolfCourseAdapter
    /**
     * Empty until the fetch or the saved copy arrives, so typing before then shows nothing.
     */
    private var golfCourseList: List<GolfCourse> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AndroidNetworking.initialize(requireActivity())
        // Tells the RecyclerView that its own size does not depend on how many items the adapter
        // holds.
        view.findViewById<RecyclerView>(R.id.golf_club_rv).setHasFixedSize(true)
        // Starts empty, so no rows show until a callback fills it.
        golfCourseAdapter = GolfCourseAdapter(requireActivity(), ArrayList<GolfCourse>())
        view.findViewById<RecyclerView>(R.id.golf_club_rv).adapter = golfCourseAdapter
        view.findViewById<EditText>(R.id.search_input).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filtering needs at least 3 characters and always starts from the full list. A
                // name or location of null throws here.
                if (s.toString().length > 2) {
                    // Matching ignores case and checks the name, then the location. With the text
                    // "pin", a course named "Pine Ridge" matches whatever its location is. The
                    // filtered copy goes to the adapter, and golfCourseList is left whole.
                    golfCourseAdapter.changeList(golfCourseList.filter {
                        it.name!!.contains(s.toString(), true) || it.location!!.contains(
                            s.toString(), true
                        )
                    }.toMutableList())

                } else {
                    // Shorter text shows the full list again and leaves the field as typed.
                    golfCourseAdapter.changeList(golfCourseList)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        fetchGolfCourses(view)
    }

    private fun fetchGolfCourses(view: View) {
        // Hidden again in both callbacks.
        view.findViewById<ProgressBar>(R.id.club_pb).visibility = View.VISIBLE
        // A POST with no body to BASE_URL plus the script path. Caching is turned off, so every
        // load reaches the network.
        AndroidNetworking.post(BASE_URL + "get_golf_clubs.php")
            .doNotCacheResponse().build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String?) {
                    try {
                        Log.d("TAG", "onResponse: " + response)
                        view.findViewById<ProgressBar>(R.id.club_pb).visibility = View.GONE
                        // A null or empty reply hides the bar but leaves the list and the saved
                        // copy as they were, with no message.
                        if (response != null && response.isNotEmpty()) {
                            try {
                                // The TypeToken carries the element type, so Gson builds
                                // GolfCourse objects instead of generic maps.
                                val fetchedCourses =
                                    Gson().fromJson<MutableList<GolfCourse>>(
                                        response,
                                        object : TypeToken<List<GolfCourse>>() {}.type
                                    )
                                // Keeps the full result for the search to filter and to restore
                                // below 3 characters.
                                golfCourseList = fetchedCourses
                                golfCourseAdapter.list = fetchedCourses
                                golfCourseAdapter.notifyDataSetChanged()
                                // Saved only after a parse that succeeded, so the stored copy is
                                // always a list that parsed.
                                DefaultPreferences(requireActivity()).saveGolfCourses(fetchedCourses)
                            } catch (e: JsonSyntaxException) {
                                e.printStackTrace()
                                // Any other text than a list of clubs is handled as a failed
                                // request is: a message and the last saved list.
                                Toast.makeText(requireActivity(), "Connection Failed!", Toast.LENGTH_LONG).show()
                                golfCourseList = DefaultPreferences(requireActivity()).getGolfCourses()
                                golfCourseAdapter.changeList(golfCourseList)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(anError: ANError?) {
                    try {
                        view.findViewById<ProgressBar>(R.id.club_pb).visibility = View.GONE
                        Toast.makeText(requireActivity(), "Connection Failed!", Toast.LENGTH_LONG)
                            .show()
                        // A null error throws here after the toast, so the catch below skips
                        // loading the saved list.
                        Log.d("TAG", "onError: " + anError!!.message)

                        // The saved copy replaces both the full list and the shown list, so search
                        // also works on it offline.
                        golfCourseList = DefaultPreferences(requireActivity()).getGolfCourses()
                        golfCourseAdapter.changeList(golfCourseList)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })

    }
}
