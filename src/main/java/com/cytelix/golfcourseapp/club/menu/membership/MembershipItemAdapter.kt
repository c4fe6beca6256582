/*
 * Binds MembershipItem entries to rows inflated from single_membership_item, putting each item's
 * name and price in two TextViews. The list is fixed when the adapter is made.
 */
package com.cytelix.golfcourseapp.club.menu.membership

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.MembershipItem

/**
 * list is a val, so changing the rows means building a new adapter.
 */
class MembershipItemAdapter(val context: Context,val list: List<MembershipItem>) : RecyclerView.Adapter<MembershipItemAdapter.MembershipItemHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MembershipItemAdapter.MembershipItemHolder {
        val binding = LayoutInflater.from(context).inflate(R.layout.single_membership_item, parent, false)
        return MembershipItemHolder(binding)
    }

    override fun onBindViewHolder(itemHolder: MembershipItemAdapter.MembershipItemHolder, position: Int) {
        itemHolder.bindViews(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class MembershipItemHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * An empty price string leaves the price view blank, as for note rows.
         */
        fun bindViews(item: MembershipItem) {
            itemView.findViewById<TextView>(R.id.item_name).text = item.item
            itemView.findViewById<TextView>(R.id.item_price).text = item.price
        }
    }
}
