/*
 * Shows the stored user's name, email address and phone number, and makes one button either log
 * that user out or open the login screen. onViewCreated keeps the root view and a
 * DefaultPreferences, wires the button, then calls refreshUserDetails. refreshUserDetails reads
 * defaultPreferences.user on each call and rewrites the texts and the button label. Both lateinit
 * fields must be set in onViewCreated before refreshUserDetails runs.
 */
package com.cytelix.golfcourseapp.ui.notifications

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cytelix.golfcourseapp.DefaultPreferences
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.access.LoginActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class NotificationsFragment : Fragment() {
    private lateinit var rootView: View
    /**
     * Built in onViewCreated because requireContext needs an attached fragment; until then any
     * read throws, being lateinit.
     */
    private lateinit var defaultPreferences: DefaultPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        defaultPreferences = DefaultPreferences(requireContext())

        rootView.findViewById<MaterialButton>(R.id.action_button).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The confirmation dialog appears only while a user is stored; with no user the
                // click opens the login screen, closing this task as the other login callers do.
                if(defaultPreferences.user != null)
                {
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage("You are about to log out?")
                        .setPositiveButton("Log Out",
                            DialogInterface.OnClickListener { dialog, _ ->
                                defaultPreferences.logOutUser()
                                // After logout user reads null, so this refresh shows the
                                // placeholders and relabels the button "Login", which sends the
                                // next click to the else branch.
                                refreshUserDetails()
                            }).create().show()

                }
                else
                {
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                    requireActivity().finishAffinity()
                }
            }
        })

        // Runs once the listener is set, so the fields and button label match the stored user as
        // soon as the view exists.
        refreshUserDetails()
    }

    fun refreshUserDetails()
    {
        val user = defaultPreferences.user
        if(user == null)
        {
            rootView.findViewById<TextView>(R.id.txt_first_last_name).text = "Account Owner"
            rootView.findViewById<TextView>(R.id.txt_email_address).text = "Email Address"
            rootView.findViewById<TextView>(R.id.txt_phone_number).text = "Phone number"
            rootView.findViewById<MaterialButton>(R.id.action_button).text = "Login"
        }
        else
        {
            // First and last name are joined by one space, so "Ann" and "Lee" give "Ann Lee".
            rootView.findViewById<TextView>(R.id.txt_first_last_name).text = "${user.first_name} ${user.last_name}"
            rootView.findViewById<TextView>(R.id.txt_email_address).text = user.email_address
            rootView.findViewById<TextView>(R.id.txt_phone_number).text = user.phone_number
            rootView.findViewById<MaterialButton>(R.id.action_button).text = "Log Out"
        }
    }
}
