/*
 * Binds golf pro records to list rows, one row per pro: a picture loaded by Glide and six text
 * fields. The list can be replaced later through setList.
 */
package com.cytelix.golfcourseapp.ui.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.GolfPro
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

/**
 * setList only swaps the list; the caller calls notifyDataSetChanged.
 */
class GolfProAdapter(val context: Context, private var list: List<GolfPro>) : RecyclerView.Adapter<GolfProAdapter.GolfProHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GolfProHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.single_golf_pro, parent, false)
        return GolfProHolder(view)
    }

    override fun onBindViewHolder(holder: GolfProHolder, position: Int) {
        // position indexes the current list, so after setList the adapter must be told of the
        // change before rows are bound again.
        holder.bindViews(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setList(list: List<GolfPro>) { this.list = list }

    inner class GolfProHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindViews(pro: GolfPro) {
            // Glide loads the picture from pro.image in the background and sets it when it
            // arrives; Glide.with(context) ties the load to that context's lifecycle.
            Glide.with(context).load(pro.image).into(itemView.findViewById<RoundedImageView>(R.id.pro_image))
            itemView.findViewById<TextView>(R.id.pro_name).text = pro.name
            itemView.findViewById<TextView>(R.id.pro_club).text = pro.club_name
            itemView.findViewById<TextView>(R.id.pro_location).text = pro.location
            // The three numbers get labels, so a rating of 4 shows as Rating: 4.
            itemView.findViewById<TextView>(R.id.pro_ratings).text = "Rating: ${pro.ratings}"
            itemView.findViewById<TextView>(R.id.pro_event_wins).text = "Wins: ${pro.event_wins}"
            itemView.findViewById<TextView>(R.id.pro_events_played).text = "Played: ${pro.events_played}"
        }
    }
}
