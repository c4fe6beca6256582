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
    lateinit var golfCourseAdapter: GolfCourseAdapter
    private lateinit var golfCourseList: List<GolfCourse>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, not once per process.
        AndroidNetworking.initialize(requireActivity())
        view.findViewById<RecyclerView>(R.id.golf_club_rv).setHasFixedSize(true)
        // Starts empty so the list shows nothing until the fetch returns or the cache is loaded.
        golfCourseAdapter = GolfCourseAdapter(requireActivity(), ArrayList<GolfCourse>())
        view.findViewById<RecyclerView>(R.id.golf_club_rv).adapter = golfCourseAdapter
        view.findViewById<EditText>(R.id.search_input).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filtering needs at least 3 characters. It filters the adapter's current list, so
                // each new keystroke narrows the previous result rather than the full list. A name
                // or location of null throws here.
                if (s.toString().length > 2) {
                    golfCourseAdapter.changeList(golfCourseAdapter.list.filter {
                        it.name!!.contains(s.toString(), true) || it.location!!.contains(
                            s.toString(), true
                        )
                    }.toMutableList())

                } else {
                    // Uses golfCourseList, which is set only after a successful fetch; with
                    // shorter text before that, this throws. Clearing the field calls back in with
                    // empty text, which lands in this branch again.
                    golfCourseAdapter.changeList(golfCourseList)
                    view.findViewById<EditText>(R.id.search_input).text.clear()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        fetchGolfCourses(view)
    }

    private fun fetchGolfCourses(view: View) {
        view.findViewById<ProgressBar>(R.id.club_pb).visibility = View.VISIBLE
        // The response is not cached, so the offline fallback relies on the copy saved in
        // preferences.
        AndroidNetworking.post(BASE_URL + "get_golf_clubs.php")
            .doNotCacheResponse().build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String?) {
                    try {
                        Log.d("TAG", "onResponse: " + response)
                        view.findViewById<ProgressBar>(R.id.club_pb).visibility = View.GONE
                        // A null or empty body leaves the adapter empty and the spinner hidden.
                        if (response != null && response.isNotEmpty()) {
                            try {
                                val golfCoursList =
                                    Gson().fromJson<MutableList<GolfCourse>>(
                                        response,
                                        object : TypeToken<List<GolfCourse>>() {}.type
                                    )
                                // Keeps the full result so the list can be restored once the
                                // search text is cleared.
                                golfCourseList = golfCoursList
                                golfCourseAdapter.list = golfCoursList
                                golfCourseAdapter.notifyDataSetChanged()
                                // Saved after each successful parse so onError can show the last
                                // good list.
                                DefaultPreferences(requireActivity()).saveGolfCourses(golfCoursList)
                            } catch (e: JsonSyntaxException) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // On failure the list shown is the last saved copy from preferences.
                override fun onError(anError: ANError?) {
                    try {
                        view.findViewById<ProgressBar>(R.id.club_pb).visibility = View.GONE
                        Toast.makeText(requireActivity(), "Connection Failed!", Toast.LENGTH_LONG)
                            .show()
                        // A null anError throws here; the outer catch then skips the cache
                        // fallback.
                        Log.d("TAG", "onError: " + anError!!.message)

                        golfCourseAdapter.changeList(
                            DefaultPreferences(requireActivity()).getGolfCourses()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })

    }
}
