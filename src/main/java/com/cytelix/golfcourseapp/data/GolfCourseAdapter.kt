/*
 * Lists golf courses in a RecyclerView, with each row showing a course's name, location and
 * picture. Tapping the row or its check-in button does the same thing. It first stores the course
 * through DefaultPreferences.saveClub, then starts ClubHomeActivity with the course as Gson JSON
 * in the "club" extra. onBindViewHolder hands each position's course to bindViews, and changeList
 * replaces the list and redraws every row.
 */
package com.cytelix.golfcourseapp.data

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytelix.golfcourseapp.DefaultPreferences
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.club.ClubHomeActivity
import com.cytelix.golfcourseapp.models.GolfCourse
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView

class GolfCourseAdapter(val context: Context, var list: List<GolfCourse>) : RecyclerView.Adapter<GolfCourseAdapter.GolfCourseHolder>() {
    /**
     * Log tag used by the check-in button's debug message.
     */
    internal val TAG = "GolfCourseAdapter"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GolfCourseHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.single_golf_club, parent, false)
        return GolfCourseHolder(view)
    }

    override fun onBindViewHolder(holder: GolfCourseHolder, position: Int) {
        holder.bindViews(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun changeList(list: List<GolfCourse>) {
        this.list = list

        notifyDataSetChanged()
    }

    inner class GolfCourseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindViews(course: GolfCourse) {
            // saveClub runs before startActivity, so the course is stored before the club screen
            // is asked to open.
            itemView.setOnClickListener {
                DefaultPreferences(context).saveClub(course)
                context.startActivity(Intent(context, ClubHomeActivity::class.java).putExtra("club", Gson().toJson(course)))
            }
            // The button takes its own clicks instead of passing them to the row, so it needs its
            // own listener that repeats the row's steps.
            itemView.findViewById<ExtendedFloatingActionButton>(R.id.check_in_btn).setOnClickListener {
                Log.d(TAG, "bindViews: "+course.phone_number)
                DefaultPreferences(context).saveClub(course)
                context.startActivity(Intent(context, ClubHomeActivity::class.java).putExtra("club", Gson().toJson(course)))

            }
            itemView.findViewById<TextView>(R.id.course_name)
                    .text = course.name
            itemView.findViewById<TextView>(R.id.course_location)
                    .text = course.location

            // ALL keeps both the downloaded and the resized image on disk, centerCrop fills the
            // rounded view, and green_bg shows until the picture loads.
            Glide.with(context)
                    .load(course.picture)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .placeholder(R.drawable.green_bg)
                    .into(itemView.findViewById<RoundedImageView>(R.id.course_image))
        }
    }
}
