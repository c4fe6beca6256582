/*
 * Binds Scorecard rows to a striped hole table. Each hole number comes from the row's position,
 * not from the data. The list is a var, so ScorecardActivity can replace it and then call
 * notifyDataSetChanged.
 */
package com.cytelix.golfcourseapp.club.menu.scorecard

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.Scorecard

class ScorecardAdapter(val context: Context, var list: List<Scorecard>)
    :RecyclerView.Adapter<ScorecardAdapter.ScoreHolder>() {
    inner class ScoreHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        fun bindViews(scorecard: Scorecard){
            // Holes are numbered by their order in the list. Position 0 shows 1, and position 17
            // shows 18.
            itemView.findViewById<TextView>(R.id.hole_no).text = (adapterPosition + 1).toString()
            // Calling toString on a null field shows the text "null" in the cell. The activity's
            // totals loop would throw on that same row.
            itemView.findViewById<TextView>(R.id.yardage_men_no).text = scorecard.yardage_men.toString()
            itemView.findViewById<TextView>(R.id.yardage_women_no).text = scorecard.yardage_women.toString()
            itemView.findViewById<TextView>(R.id.par_no).text = scorecard.par.toString()
            // Even positions, which are odd-numbered holes, get a gray background; other rows are
            // cleared, so a recycled view keeps no gray from an earlier bind.
            if (adapterPosition%2==0){
                itemView.setBackgroundColor(context.resources.getColor(R.color.light_gray))
            } else {
                itemView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreHolder {
        val rootView = LayoutInflater.from(context).inflate(R.layout.single_scorecard_layout, parent, false);
        return ScoreHolder(rootView)
    }

    override fun onBindViewHolder(holder: ScoreHolder, position: Int) {
        // getItemCount keeps position inside the list's range.
        holder.bindViews(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
