/*
 * Binds GreenFee objects to rows inflated from single_green_fee for the green fee RecyclerView.
 * GreenFeesActivity replaces the list and then calls notifyDataSetChanged.
 */
package com.cytelix.golfcourseapp.club.menu.greenFees

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.GreenFee

/**
 * list is a var so the activity can swap it; after swapping, the caller must notify the adapter or
 * the rows stay stale.
 */
class GreenFeesAdapter(val context: Context,var list: List<GreenFee>) : RecyclerView.Adapter<GreenFeesAdapter.GreenFeeHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GreenFeeHolder {
        val binding = LayoutInflater.from(context).inflate(R.layout.single_green_fee, parent, false)
        return GreenFeeHolder(binding)
    }

    override fun onBindViewHolder(holder: GreenFeeHolder, position: Int) {
        // RecyclerView only passes positions from 0 to getItemCount() - 1, so the index stays
        // within list.
        holder.bindViews(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class GreenFeeHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        /**
         * Looks up all three TextViews on every bind; the fee's state text goes into the
         * green_fee_by view.
         */
        fun bindViews(fee: GreenFee){
            itemView.findViewById<TextView>(R.id.green_fee_title).text = fee.title
            itemView.findViewById<TextView>(R.id.green_fee_by).text = fee.state
            itemView.findViewById<TextView>(R.id.green_fee_price).text = fee.price
        }

    }
}
