/*
 * Exposes a fixed placeholder string as read-only LiveData, keeping the mutable backing value
 * private.
 */
package com.cytelix.golfcourseapp.ui.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NotificationsViewModel : ViewModel() {
    private val _text = MutableLiveData<String>().apply {
        value = "This is notifications Fragment"
    }
    val text: LiveData<String> = _text
}
