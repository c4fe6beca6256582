/*
 * Plays one fixed video in a PlayerView through an ExoPlayer created in onCreate. Both the
 * floating back button and the system back key go through onBackPressed, which stops the player
 * early if it is active. onDestroy releases the player on every exit.
 */
package com.cytelix.golfcourseapp.ui.dashboard.training

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cytelix.golfcourseapp.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class VideoPlayerActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before setUpPlayer reads it; any earlier access throws because it is
     * lateinit.
     */
    private lateinit var player: SimpleExoPlayer
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        player = SimpleExoPlayer.Builder(this).build()

        // Attaching the player lets the view render its frames and show its controls.
        findViewById<PlayerView>(R.id.video_player).player = player
        setUpPlayer()
        // The button goes through the same onBackPressed as the back key, so it gets the same
        // early stop.
        findViewById<FloatingActionButton>(R.id.fab_back).setOnClickListener {
            onBackPressed()
        }
    }

    private fun setUpPlayer() {
        val mediaItem =
            MediaItem.fromUri(Uri.parse("http://media.example/how_to_play_golf_basics.mp4"))
        player.setMediaItem(mediaItem)
        // prepare starts loading the media. play then makes playback begin on its own as soon as
        // enough is buffered.
        player.prepare()
        player.play()
    }

    override fun onBackPressed() {
        // Playback is stopped at once while playing or loading; the player is released at
        // destroy in every case, as a second release does nothing.
        if (player.isPlaying || player.isLoading) {
            player.stop()
            player.release()
            super.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }
}
