/*
 * Shows each Lesson as a row inflated from single_training, in list order. Each row loads the same
 * fixed video address into its thumbnail view and opens VideoPlayerActivity when tapped, whatever
 * lesson it was bound with.
 */
package com.cytelix.golfcourseapp.ui.dashboard.training

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.Lesson
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.makeramen.roundedimageview.RoundedImageView

/**
 * The list is read by index in onBindViewHolder and by size in getItemCount. Rows change only when
 * the adapter is notified.
 */
class TrainingLessonAdapter(val context: Context, val list: List<Lesson>) :
    RecyclerView.Adapter<TrainingLessonAdapter.TrainingLessonHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainingLessonHolder {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        val itemView = LayoutInflater.from(context).inflate(R.layout.single_training, parent, false)
        return TrainingLessonHolder(itemView)
    }

    override fun onBindViewHolder(holder: TrainingLessonHolder, position: Int) {
        holder.bindViews(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class TrainingLessonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindViews(lesson: Lesson) {
            // Rows are recycled, so each bind replaces the listener from the row's earlier
            // binding.
            itemView.setOnClickListener {
                context.startActivity(Intent(context, VideoPlayerActivity::class.java))
            }

            try {
                // Glide fills the view asynchronously, after bindViews has returned.
                Glide.with(context)
                    .load("http://media.example/how_to_play_golf_basics.mp4")
                    .into(itemView.findViewById<RoundedImageView>(R.id.video_thumbnail))
            } catch (e: GlideException) {
                e.printStackTrace()
            }
        }
    }


}
