/*
 * Opens a club from the JSON in its "club" extra, titles the screen with the club's name and lays
 * out eight menu entries in a list. Each entry carries a number that the row's click handler maps
 * to the screen it starts, so the number, not the entry's place in the list, decides where a tap
 * leads.
 */
package com.cytelix.golfcourseapp.club

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.club.menu.ClubProsActivity
import com.cytelix.golfcourseapp.club.menu.aboutus.AboutUsActivity
import com.cytelix.golfcourseapp.club.menu.contactus.ContactUsActivity
import com.cytelix.golfcourseapp.club.menu.events.EventsActivity
import com.cytelix.golfcourseapp.club.menu.greenFees.GreenFeesActivity
import com.cytelix.golfcourseapp.club.menu.membership.MembershipActivity
import com.cytelix.golfcourseapp.club.menu.shop.ProShopActivity
import com.cytelix.golfcourseapp.models.ClubMenu
import com.cytelix.golfcourseapp.models.GolfCourse
import com.cytelix.golfcourseapp.ui.dashboard.training.TrainingLessonsActivity
import com.google.gson.Gson

/**
 * The club's home: its name and a grid of the club's screens. The screens read the club that
 * GolfCourseAdapter saved in preferences before opening this one.
 */
class ClubHomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_home)

        // The caller must put the club in the "club" extra as Gson JSON; only its name is used
        // here.
        val club = Gson().fromJson(intent.getStringExtra("club"), GolfCourse::class.java)

        supportActionBar?.setDisplayShowHomeEnabled(true)
        // With Up shown in the bar, onOptionsItemSelected turns its tap into a back press.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = club.name
        findViewById<TextView>(R.id.club_home_name).text = club.name

        // Entry numbers 1 to 7 must match the cases in ClubMenuHolder.bindViews to open the named
        // screen.
        findViewById<RecyclerView>(R.id.club_menu_rv).adapter = ClubMenuAdapter(this, listOf(
            ClubMenu(1, "About Us", android.R.drawable.ic_menu_info_details),
            ClubMenu(2, "Contact Us", android.R.drawable.ic_menu_call),
            ClubMenu(3, "Events", android.R.drawable.ic_menu_my_calendar),
            ClubMenu(4, "Green Fees", android.R.drawable.ic_menu_agenda),
            ClubMenu(5, "Pro Shop", android.R.drawable.ic_menu_gallery),
            ClubMenu(6, "Membership", android.R.drawable.ic_menu_myplaces),
            ClubMenu(7, "Club Pros", android.R.drawable.btn_star_big_on),
            ClubMenu(8, "Training Lessons", android.R.drawable.ic_media_play)
        ))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item is reported as handled, and only the Up button triggers an action.
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }
}

/**
 * Binds ClubMenu entries to rows; it holds the activity as context so rows can inflate views and
 * start screens from it.
 */
private class ClubMenuAdapter(val context: Context, val list: List<ClubMenu>) : RecyclerView.Adapter<ClubMenuAdapter.ClubMenuHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ClubMenuHolder(LayoutInflater.from(context).inflate(R.layout.single_club_menu, parent, false))

    override fun onBindViewHolder(holder: ClubMenuHolder, position: Int) {
        holder.bindViews(list[position])
    }

    override fun getItemCount() = list.size

    /**
     * Inner, so the click handler can reach the adapter's context.
     */
    inner class ClubMenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindViews(menu: ClubMenu) {
            itemView.findViewById<ImageView>(R.id.menu_icon).setImageResource(menu.icon!!)
            itemView.findViewById<TextView>(R.id.menu_title).text = menu.title
            // The listener is set on each bind, replacing the one left from an earlier entry when
            // the row view is reused.
            itemView.setOnClickListener {
                // Number 8, and any number not listed, falls to the else case and opens training
                // lessons.
                val screen = when (menu.id) {
                    1 -> AboutUsActivity::class.java
                    2 -> ContactUsActivity::class.java
                    3 -> EventsActivity::class.java
                    4 -> GreenFeesActivity::class.java
                    5 -> ProShopActivity::class.java
                    6 -> MembershipActivity::class.java
                    7 -> ClubProsActivity::class.java
                    else -> TrainingLessonsActivity::class.java
                }
                context.startActivity(Intent(context, screen))
            }
        }
    }
}
