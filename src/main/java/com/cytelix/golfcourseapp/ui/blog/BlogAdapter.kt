/*
 * Shows a list of Blog items in a RecyclerView and opens BlogPreviewActivity when a row or its
 * comment button is tapped. onCreateViewHolder inflates one single_blog_layout row, and
 * onBindViewHolder hands the item at that position to BlogHolder.bindViews. bindViews fills the
 * title, body, date and image and attaches both click listeners. The blog reaches the preview
 * screen as a Gson JSON string under the "blog" extra, with an "action" number choosing reading
 * (1) or commenting (2).
 */
package com.cytelix.golfcourseapp.ui.blog

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.Blog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView

class BlogAdapter(val context: Context, private var list: List<Blog>) : RecyclerView.Adapter<BlogAdapter.BlogHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.single_blog_layout, parent, false)
        return BlogHolder(view)
    }

    override fun onBindViewHolder(holder: BlogHolder, position: Int) {
        holder.bindViews(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Replaces only the list reference and does not notify the adapter, so rows keep showing the
     * old data until the caller triggers a refresh.
     */
    fun setList(list: List<Blog>) { this.list = list }

    inner class BlogHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Runs on every bind, so a recycled row gets fresh listeners that capture the blog now
         * shown in it.
         */
        fun bindViews(blog: Blog) {
            itemView.findViewById<TextView>(R.id.blog_title).setText(blog.title)
            itemView.findViewById<TextView>(R.id.blog_body).setText(blog.body)
            itemView.findViewById<TextView>(R.id.blog_date).setText(blog.date)
            try {
                Glide.with(context).load(blog.image).into(itemView.findViewById<RoundedImageView>(R.id.blog_image))
            } catch (e: GlideException) {
                e.printStackTrace()
            }
            // action 1: open the blog for reading
            itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    context.startActivity(
                        Intent(context, BlogPreviewActivity::class.java)
                            .putExtra("blog", Gson().toJson(blog))
                            .putExtra("action", 1)
                    )
                }
            })
            // action 2: open the blog for commenting
            itemView.findViewById<TextView>(R.id.comment_btn).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    context.startActivity(
                        Intent(context, BlogPreviewActivity::class.java)
                            .putExtra("blog", Gson().toJson(blog))
                            .putExtra("action", 2)
                    )
                }
            })
        }
    }
}
