/*
 * Shows one blog post, passed in as JSON through the launching intent, with a bottom sheet of its
 * comments that are loaded from and posted to PHP endpoints under BASE_URL. onCreate parses the
 * post, fills the views, sets the sheet's starting state from the "action" extra, and starts the
 * first comment fetch. sendComment posts a comment and, on any response, calls fetchBlogComments
 * again so the list and count refresh. Both requests share the comment_pb progress bar, shown
 * before each request and hidden in every callback. The options menu handles Up and sharing a link
 * to the app's store listing.
 */
package com.cytelix.golfcourseapp.ui.blog

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.golfcourseapp.DefaultPreferences
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.access.LoginActivity
import com.cytelix.golfcourseapp.access.RegisterActivity
import com.cytelix.golfcourseapp.models.BASE_URL
import com.cytelix.golfcourseapp.models.Blog
import com.cytelix.golfcourseapp.models.BlogComment
import com.cytelix.golfcourseapp.models.User
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class BlogPreviewActivity : AppCompatActivity() {

    /**
     * Drives the comments sheet; it is assigned in onCreate before any of the click listeners that
     * change its state can run.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    lateinit var blog: Blog

    /**
     * Stays null when no user is stored; the send button checks it to choose between sendComment
     * and the login dialog.
     */
    var user: User? = null
    /**
     * Starts with an empty list and gets its contents from each successful fetchBlogComments.
     */
    private lateinit var commentsAdapter: BlogCommentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blog_preview)


        // Set up the action bar
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        ab?.setDisplayShowHomeEnabled(true)
        ab?.title = "Full Story"


        // The !! turns a missing stored user into a NullPointerException, which is caught here so
        // user simply stays null.
        try {
            user = DefaultPreferences(this).user!!
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        // Must run before sendComment or fetchBlogComments builds a request.
        AndroidNetworking.initialize(this)

        val gson = Gson()
        // The "blog" extra must be JSON that maps onto Blog; if the intent has no extras at all,
        // the !! throws and the screen fails to open.
        blog = gson.fromJson(intent.extras!!.getString("blog"), Blog::class.java)

        // A click listener makes the sheet consume taps, so touches on it do not reach the story
        // views beneath.
        findViewById<LinearLayout>(R.id.bottomsheet_layout).setOnClickListener { }

        // getInt returns 0 when "action" is absent, which is treated like any other value except
        // 2.
        val action = intent.extras!!.getInt("action")


        findViewById<TextView>(R.id.blog_title).text = blog.title
        findViewById<TextView>(R.id.blog_body).text = blog.body
        findViewById<TextView>(R.id.blog_date).text = blog.date
        try {
            Glide.with(this)
                .load(blog.image)
                .into(findViewById<ImageView>(R.id.blog_image))
        } catch (e: GlideException) {
            e.printStackTrace()
        }
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<LinearLayout>(R.id.bottomsheet_layout))

        bottomSheetBehavior.isHideable = true
        // Only action 2 opens the sheet fully expanded; for any other value a peek height of 0
        // keeps it out of view until a comment button opens it.
        if (action != 2) {
            bottomSheetBehavior.peekHeight = 0
        } else {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }


        findViewById<TextView>(R.id.comment_action).setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
        findViewById<ImageButton>(R.id.display_comments).setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
        // Collapsing hides the sheet only when its peek height was set to 0 above; after action 2
        // it falls back to the default peek height.
        findViewById<ImageButton>(R.id.close_blog).setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

        })



        commentsAdapter = BlogCommentAdapter(this, arrayListOf())
        findViewById<RecyclerView>(R.id.blog_comments_rv).adapter = commentsAdapter
        // The first fetch fills the empty adapter and the comment count.
        fetchBlogComments()


        findViewById<ImageButton>(R.id.send_comment_btn).setOnClickListener {
            if (user != null) {
                // Trimming makes whitespace-only input count as empty.
                val commentInput = findViewById<EditText>(R.id.comment_input).text.toString().trim()
                if (commentInput.isEmpty()) {
                    Toast.makeText(this, "Enter comment", Toast.LENGTH_LONG).show()
                } else {
                    sendComment(commentInput)
                }
            } else {
                // The dialog cannot be cancelled by tapping outside it. Login and Register start
                // their screen and call finishAffinity, so Back does not return to this post.
                AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_golfy_icon)
                    .setTitle("Access Denied")
                    .setMessage("You need to login or Create Account to comment!")
                    .setPositiveButton("Login") { di, _ ->
                        startActivity(
                            Intent(
                                this,
                                LoginActivity::class.java
                            )
                        )
                        finishAffinity()
                    }
                    .setNeutralButton("Register") { di, _ ->
                        startActivity(
                            Intent(
                                this,
                                RegisterActivity::class.java
                            )
                        )
                        finishAffinity()
                    }
                    .setNegativeButton("Cancel") { di, _ ->
                        di.dismiss()
                    }
                    .setCancelable(false)
                    .create()
                    .show()
            }


        }


    }

    /**
     * Requires a non-null user, because the !! on user throws otherwise. The reply body is only
     * logged, not checked, so any response counts as success and triggers a refetch.
     */
    internal fun sendComment(commentInput: String) {
        Log.d("userId", "sendComment: ${user?.id}")
        findViewById<ProgressBar>(R.id.comment_pb).visibility = View.VISIBLE

        AndroidNetworking.post(BASE_URL + "insert_blog_comment.php")
            .addBodyParameter("blog_id", blog.id)
            .addBodyParameter("user_id", user!!.id.toString())
            .addBodyParameter("comment", commentInput)
            .build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String?) {
                    Log.d("comments", "onResponse: $response")
                    findViewById<ProgressBar>(R.id.comment_pb).visibility = View.GONE
                    fetchBlogComments()
                }

                override fun onError(anError: ANError?) {
                    Log.d("comments", "onError: ${anError!!.errorDetail}")
                    Toast.makeText(this@BlogPreviewActivity, "Connection Failed", Toast.LENGTH_SHORT)
                        .show()
                    findViewById<ProgressBar>(R.id.comment_pb).visibility = View.GONE
                }

            })

    }


    /**
     * Runs on open and after each sent comment, replacing the whole adapter list with the server's
     * current list for this blog id.
     */
    private fun fetchBlogComments() {
        findViewById<ProgressBar>(R.id.comment_pb).visibility = View.VISIBLE

        AndroidNetworking.post(BASE_URL + "get_blog_comments.php")
            .addBodyParameter("blog_id", blog.id)
            .build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String?) {
                    Log.d("comments", "onResponse: $response")
                    findViewById<ProgressBar>(R.id.comment_pb).visibility = View.GONE

                    // The response must be a JSON array of comments; a null or empty response, or
                    // any other text, leaves the previous list and count, as a failure does.
                    val comments: List<BlogComment> = try {
                        Gson().fromJson(response, object : TypeToken<List<BlogComment>>() {}.type) ?: return
                    } catch (e: JsonSyntaxException) {
                        return
                    }
                    // For example, a three-item array shows "( 3 )".
                    findViewById<TextView>(R.id.comment_count).text = "( ${comments.size} )"
                    commentsAdapter.setList(comments)
                    // setList replaces the data, so the whole list is redrawn rather than single
                    // rows.
                    commentsAdapter.notifyDataSetChanged()
                }

                // Unlike sendComment, a failed fetch shows no toast and leaves the current list
                // and count in place.
                override fun onError(anError: ANError?) {
                    Log.d("comments", "onError: ${anError!!.errorDetail}")
                    findViewById<ProgressBar>(R.id.comment_pb).visibility = View.GONE
                }

            })
    }

    /**
     * Returning true makes the inflated blog_menu items appear in the action bar.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.blog_menu, menu)
        return true
    }

    /**
     * Returns true for every item, including ids that no branch handles.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.share ->{
                // The link is built from packageName, so it matches whatever package the app is
                // installed as.
                val appLink =
                    "https://play.google.com/store/apps/details?id=" + packageName
                val msg =
                    "Are you a Golf Fan?, " + "Download " + getString(
                        R.string.app_name
                    ) + " Now from the link below\n " + appLink
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    getString(R.string.app_name)
                )
                intent.putExtra(Intent.EXTRA_TEXT, msg)
                // The chooser lets the user pick which app sends the plain-text message.
                startActivity(
                    Intent.createChooser(intent, "Share with")
                )
            }

        }
        return true
    }
}
