/*
 * Checks the training lessons screen from the club menu: its subscription notice, the first lesson
 * opening in a video player, and that player being released when its screen closes. answerNotice
 * keeps the opened lessons activity in a field, so the tests can inspect it after the notice is
 * answered.
 */
package com.cytelix.golfcourseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import com.cytelix.golfcourseapp.ui.dashboard.training.TrainingLessonsActivity;
import com.cytelix.golfcourseapp.ui.dashboard.training.VideoPlayerActivity;
import com.google.android.exoplayer2.ui.PlayerView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class TrainingTest extends BackendTest {
    private TrainingLessonsActivity lessons;

    /** Opens the lessons from the club menu and answers their subscription notice with button. */
    private AlertDialog answerNotice(int button) {
        lessons = openMenu(openClub(0), 7, TrainingLessonsActivity.class);
        var notice = (AlertDialog) ShadowDialog.getLatestDialog();
        notice.getButton(button).performClick();
        // Runs the main looper work that the click queued. This dismisses the dialog and, on
        // cancel, leaves the lessons screen finishing before the tests check it.
        shadowOf(Looper.getMainLooper()).idle();
        return notice;
    }

    @Test
    public void paysTheNoticeAndPlaysALesson() {
        var notice = answerNotice(AlertDialog.BUTTON_POSITIVE);
        assertTrue(shown(notice.getWindow().getDecorView()).contains("Training Subscription!\nYou need to pay a subscription fee of $25"));
        assertFalse(notice.isShowing() || lessons.isFinishing());
        tapRow(lessons.findViewById(R.id.training_lessons_rv), 0);
        var player = next(lessons, VideoPlayerActivity.class).<PlayerView>findViewById(R.id.video_player).getPlayer();
        assertEquals("http://media.example/how_to_play_golf_basics.mp4", player.getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void cancellingTheNoticeClosesTheLessons() {
        answerNotice(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(lessons.isFinishing());
    }

    /**
     * Counts receivers registered for the volume change broadcast. The test below reads one as a
     * live player and none as a released player.
     */
    private static long volumeReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("android.media.VOLUME_CHANGED_ACTION")).count();
    }

    @Test
    public void closingALessonReleasesItsPlayer() {
        answerNotice(AlertDialog.BUTTON_POSITIVE);
        tapRow(lessons.findViewById(R.id.training_lessons_rv), 0);
        // Builds the video screen from the intent the lessons screen started, so its lifecycle can
        // be driven through to destroy.
        var video = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(lessons).getNextStartedActivity()).setup();
        assertEquals(1, volumeReceivers());
        video.pause().stop().destroy();
        assertEquals(0, volumeReceivers());
    }
}
