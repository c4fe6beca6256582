/*
 * Shows a list of BlogComment items in a RecyclerView, one single_blog_comment row each.
 * onBindViewHolder passes the comment at that position to BlogCommentHolder.bindViews. bindViews
 * loads the commenter's image with Glide and fills in the body, the date and the full name. Rows
 * are display-only, and no click listeners are set.
 */
package com.cytelix.golfcourseapp.ui.blog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.BlogComment
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

class BlogCommentAdapter(val context: Context, private var list: List<BlogComment>) : RecyclerView.Adapter<BlogCommentAdapter.BlogCommentHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogCommentHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.single_blog_comment, parent, false)
        return BlogCommentHolder(view)
    }

    override fun onBindViewHolder(holder: BlogCommentHolder, position: Int) {
        holder.bindViews(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Swaps the backing list without notifying the adapter; the caller must trigger the refresh.
     */
    fun setList(list: List<BlogComment>) { this.list = list }

    inner class BlogCommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindViews(blogComment: BlogComment) {
            Glide.with(context).load(blogComment.user.image).into(itemView.findViewById<RoundedImageView>(R.id.comment_profile_img))
            itemView.findViewById<TextView>(R.id.comment_body).setText(blogComment.comment)
            itemView.findViewById<TextView>(R.id.comment_date).setText(blogComment.date)
            // Joins first and last name with one space; for example, first_name "X" and last_name
            // "Y" give "X Y".
            itemView.findViewById<TextView>(R.id.comment_user_name).setText(blogComment.user.first_name + " " + blogComment.user.last_name)
        }
    }
}
