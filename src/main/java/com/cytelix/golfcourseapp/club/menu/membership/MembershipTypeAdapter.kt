/*
 * Shows one row per Membership with its title and a nested RecyclerView of that membership's
 * items, filled by MembershipItemAdapter. Tapping a row shows or hides its nested list. The
 * adapter reads the list it was given and never changes it.
 */
package com.cytelix.golfcourseapp.club.menu.membership

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.Membership

class MembershipTypeAdapter(val context: Context, val list: List<Membership>)
    : RecyclerView.Adapter<MembershipTypeAdapter.MembershipHolder>() {
    inner class MembershipHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        fun bindViews(membership: Membership){
            itemView.findViewById<TextView>(R.id.type_title).text = membership.title
            // A new MembershipItemAdapter is built on every bind, so a recycled row always shows
            // the items of the membership now bound. The !! throws if a membership has no item
            // list.
            itemView.findViewById<RecyclerView>(R.id.membership_item_rv).adapter =
                    MembershipItemAdapter(context, membership.list!!)
            // Setting the listener again on each bind replaces the earlier one. The click flips
            // between VISIBLE and GONE based on whatever visibility the nested list has at that
            // moment.
            itemView.setOnClickListener {
                if (itemView.findViewById<RecyclerView>(R.id.membership_item_rv).visibility == View.VISIBLE){
                    itemView.findViewById<RecyclerView>(R.id.membership_item_rv).visibility = View.GONE
                }else{
                    itemView.findViewById<RecyclerView>(R.id.membership_item_rv).visibility = View.VISIBLE
                }

            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MembershipHolder {
        val rootView = LayoutInflater.from(context).inflate(R.layout.single_membership_type, parent, false)
        return MembershipHolder(rootView)
    }

    override fun onBindViewHolder(holder: MembershipHolder, position: Int) {
        holder.bindViews(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
