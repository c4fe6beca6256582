/*
 * Lists training lessons under an action bar with an up arrow. At each creation, a subscription
 * dialog opens on top of the list; its Cancel button closes the screen.
 */
package com.cytelix.golfcourseapp.ui.dashboard.training

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.Lesson

class TrainingLessonsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training_lessons)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle("Golf Training Lessons")


        // The list holds a single default Lesson, so exactly one row is shown.
        findViewById<RecyclerView>(R.id.training_lessons_rv).adapter =
            TrainingLessonAdapter(this, mutableListOf(Lesson()))

        // The dialog shows again whenever onCreate runs, for example after rotation. Pay Now only
        // dismisses it, and cancelling it with back leaves the screen open; only the Cancel button
        // calls finish.
        AlertDialog.Builder(this)
            .setIcon(R.drawable.ic_golfy_icon)
            .setTitle("Training Subscription!")
            .setMessage("You need to pay a subscription fee of $25 to take golf lesson")
            .setPositiveButton("Pay Now") { dialog, _ ->
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { _, _ -> finish() }
            .setCancelable(true)
            .create().show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow takes the same path as the back key. True is returned for every item, so
        // all items count as handled.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }
}
