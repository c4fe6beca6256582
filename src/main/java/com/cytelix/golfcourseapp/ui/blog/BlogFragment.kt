/*
 * Shows the server's blog entries in a RecyclerView with pull-to-refresh. Once the view exists,
 * the networking library is initialized, an adapter with an empty list is attached, and a fetch
 * runs right away and again on each swipe. Each fetch posts to BASE_URL plus get_blogs.php and
 * expects a JSON array. Gson turns that array into a Blog list, which replaces the adapter's data.
 * The refresh spinner is turned on before the request and turned off in both the success and error
 * callbacks.
 */
package com.cytelix.golfcourseapp.ui.blog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.Blog
import com.cytelix.golfcourseapp.models.BASE_URL
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONArrayRequestListener
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import org.json.JSONArray

/**
 * Bundle keys that newInstance writes and onCreate reads back. The two sides must use the same
 * keys.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [BlogFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class BlogFragment : Fragment() {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Set in onViewCreated before the first fetch, so the response callback always finds it
     * initialized.
     */
    private lateinit var blogAdapter: BlogAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_blog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before fetchAllBlog builds its first request.
        AndroidNetworking.initialize(requireActivity());

        // Starts empty, so the list stays blank until the first successful response arrives.
        blogAdapter = BlogAdapter(requireActivity(), mutableListOf())
        val blogRecyclerView = view.findViewById<RecyclerView>(R.id.blog_rv)
        blogRecyclerView.adapter = blogAdapter
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe)

        // Each swipe re-runs the same request. Overlapping requests each replace the whole list
        // when they return.
        swipeRefreshLayout.setOnRefreshListener {
            fetchAllBlog(view)
        }
        fetchAllBlog(view)
    }

    private fun fetchAllBlog(view: View) {

        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe)
        // The spinner also shows for the initial load, not only for a swipe.
        swipeRefreshLayout.isRefreshing = true
        val url = BASE_URL + "get_blogs.php"
        AndroidNetworking.post(url)
            .build()
            .getAsJSONArray(object : JSONArrayRequestListener {
                override fun onResponse(response: JSONArray?) {
                    Log.d("TAG-blog", "onResponse: $response")
                    // Looks up the layout again from the captured view, because the callback runs
                    // later.
                    val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe)
                    swipeRefreshLayout.isRefreshing = false
                    try {
                        val gson: Gson = Gson()
                        val type = object : TypeToken<MutableList<Blog>>() {}.type
                        // Parses the raw array text into the list type given by the TypeToken
                        // above.
                        val blog_list: MutableList<Blog> = gson.fromJson(response.toString(), type)
                        // The whole list is replaced and redrawn, so entries are never merged with
                        // older data.
                        blogAdapter.setList(blog_list)
                        blogAdapter.notifyDataSetChanged()

                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                    }
                }

                override fun onError(anError: ANError?) {
                    Log.d("TAG-blog", "onError: ${anError!!.errorDetail}")
                    val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe)
                    // Clears the spinner on failure too, so it doesn't keep spinning. The list
                    // keeps its last data.
                    swipeRefreshLayout.isRefreshing = false
                }
            })
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment BlogFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            BlogFragment().apply {
                // Stored in arguments, so onCreate reads the values from the Bundle instead of
                // from constructor fields.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
