/*
 * Hosts the app's three tabs: the bottom navigation bar picks which fragment fills the container,
 * and the home tab is shown on first start.
 */
package com.cytelix.golfcourseapp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cytelix.golfcourseapp.ui.blog.BlogFragment
import com.cytelix.golfcourseapp.ui.home.HomeFragment
import com.cytelix.golfcourseapp.ui.notifications.NotificationsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        findViewById<BottomNavigationView>(R.id.nav_view).setOnItemSelectedListener {
            // Every selection builds a fresh fragment; items other than blog and account fall
            // through to the home fragment.
            when (it.itemId) {
                R.id.navigation_blog -> showFragment(BlogFragment.newInstance("", ""))
                R.id.navigation_account -> showFragment(NotificationsFragment())
                else -> showFragment(HomeFragment())
            }
            // Returning true lets the bar mark the tapped item as selected.
            true
        }
        // After recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) showFragment(HomeFragment())
    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.nav_host_container, fragment).commit()
    }
}
