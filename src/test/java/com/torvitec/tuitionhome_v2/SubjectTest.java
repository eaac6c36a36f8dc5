/*
 * Robolectric tests of Subject and Video over the in-memory database. They cover the overlay shown
 * without a network and its refresh button, and the institute name and logo in each header. They
 * also cover the two grids and the intents their taps start, and live updates that must not
 * duplicate items. The rest deal with a missing logo, the update dialog driven by
 * app_update/version_code, and the double-BACK exit. Tests that change the tree or the
 * connectivity shadow put the old value back, because the database and the application are shared
 * across the run.
 */
package com.torvitec.tuitionhome_v2;

import static com.torvitec.tuitionhome_v2.Screens.INSTITUTE;
import static com.torvitec.tuitionhome_v2.Screens.idle;
import static com.torvitec.tuitionhome_v2.Screens.start;
import static com.torvitec.tuitionhome_v2.Screens.text;
import static com.torvitec.tuitionhome_v2.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * Subject and Video: the overlay, the header, the grids and their taps, the update check, BACK.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectTest {
    /**
     * Each grid cell's root TextView carries this id. findViewById matches a view against its own
     * id, so Screens.texts reads the cell itself.
     */
    private static final int ID = android.R.id.text1;

    @Test
    public void offlineOverlayStaysUntilRefreshFindsTheNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, TuitionHome.isConnected returns false. The original value is
        // kept to be restored at the end of the test.
        shadowOf(manager).setActiveNetworkInfo(null);
        start(Video.class, "institute", INSTITUTE, "class", "8", "subject", "Math");
        // Video shows the overlay dialog as soon as it starts offline.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Subject subject = start(Subject.class, "institute", INSTITUTE, "className", "8");
        Dialog overlay = ShadowDialog.getLatestDialog();
        overlay.findViewById(R.id.refresh).performClick();
        idle();
        // The latest dialog is read again because refresh may show a new one. While still offline,
        // the overlay must remain showing.
        overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());

        // With the network back, refresh ends this Subject instance. The latest dialog is then a
        // different, hidden one.
        shadowOf(manager).setActiveNetworkInfo(network);
        overlay.findViewById(R.id.refresh).performClick();
        idle();
        assertTrue(subject.isDestroyed());
        assertNotSame(overlay, ShadowDialog.getLatestDialog());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void subjectsOpenVideosAndVideosOpenTheirPage() {
        Subject subject = start(Subject.class, "institute", INSTITUTE, "className", "8");
        // Online, the overlay dialog exists but is hidden. No alert dialog appears, because the
        // stored version_code raises no update prompt.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(INSTITUTE, text(subject, R.id.subject_institute_name));
        // The logo must have been decoded into a bitmap, checked by its width of 64 pixels.
        assertEquals(64, ((BitmapDrawable) ((ImageView) subject.findViewById(R.id.subject_logo)).getDrawable()).getBitmap().getWidth());
        ViewGroup subjects = subject.findViewById(R.id.subject_recyclerview);
        assertEquals(Arrays.asList("Bangla", "English", "Math"), texts(subjects, ID));

        // The third cell is Math. Robolectric does not launch the activity an intent targets, so
        // the test builds Video from the captured intent itself.
        subjects.getChildAt(2).performClick();
        Intent intent = shadowOf(subject).getNextStartedActivity();
        Video video = Robolectric.buildActivity(Video.class, intent).setup().visible().get();
        idle();
        assertEquals(INSTITUTE, text(video, R.id.title));
        assertEquals(64, ((BitmapDrawable) ((ImageView) video.findViewById(R.id.video_logo)).getDrawable()).getBitmap().getWidth());
        ViewGroup videos = video.findViewById(R.id.video_recyclerview);
        // The videos show in the key order of the subject's node.
        assertEquals(Arrays.asList("jNQXAC9IVRw", "9bZkp7q19f0", "kJQP7kiw5Fk"), texts(videos, ID));
        // Tapping a video must start ACTION_VIEW on the watch URL for that ID.
        videos.getChildAt(0).performClick();
        intent = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.youtube.com/watch?v=jNQXAC9IVRw", intent.getDataString());
    }

    @Test
    public void aChangeWhileOpenShowsEachSubjectAndVideoOnce() {
        Subject subject = start(Subject.class, "institute", INSTITUTE, "className", "8");
        Video video = start(Video.class, "institute", INSTITUTE, "class", "8", "subject", "English");
        // A second Video on English that is recreated at once, so the closed instance has been
        // destroyed before the database changes.
        Video closed = start(Video.class, "institute", INSTITUTE, "class", "8", "subject", "English");
        closed.recreate();
        idle();
        DatabaseReference added = FirebaseDatabase.getInstance().getReference().child("institute/" + INSTITUTE + "/class/8/English/2");
        // A new key 2 under English. The listener on class 8 (Subject) is also notified, since
        // that path is an ancestor of the new key.
        added.setValue("abc");
        idle();
        // Restores the tree without idling, so the asserts still see the state after the addition.
        added.setValue(null);
        // Subject is redelivered the same three subjects and must list each one once.
        assertEquals(Arrays.asList("Bangla", "English", "Math"), texts(subject.findViewById(R.id.subject_recyclerview), ID));
        assertEquals(Arrays.asList("ScMzIvxBSi4", "abc"), texts(video.findViewById(R.id.video_recyclerview), ID));
        // The destroyed instance still holds one video. So its listener was removed and the
        // addition never reached it.
        assertEquals(1, ((RecyclerView) closed.findViewById(R.id.video_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aMissingLogoLeavesTheRestOfTheScreen() {
        DatabaseReference logo = FirebaseDatabase.getInstance().getReference().child("institute/" + INSTITUTE + "/logo");
        // A logo file that cannot be loaded. Both screens must still fill their grids, and the
        // real name is written back before the asserts.
        logo.setValue("missing.png");
        Subject subject = start(Subject.class, "institute", INSTITUTE, "className", "8");
        Video video = start(Video.class, "institute", INSTITUTE, "class", "8", "subject", "Math");
        logo.setValue("sunrise.png");
        assertEquals(3, texts(subject.findViewById(R.id.subject_recyclerview), ID).size());
        assertEquals(3, texts(video.findViewById(R.id.video_recyclerview), ID).size());
    }

    @Test
    public void anotherVersionAsksForTheUpdate() {
        Subject subject = start(Subject.class, "institute", INSTITUTE, "className", "8");
        DatabaseReference versionCode = FirebaseDatabase.getInstance().getReference().child("app_update/version_code");
        // A version_code other than the app's own makes Subject show the "Update!" alert once the
        // posted delivery runs.
        versionCode.setValue(6);
        idle();
        // Written back without idling, so the dialog raised by 6 is the one checked.
        versionCode.setValue(5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update!", shadowOf(dialog).getTitle().toString());
        // The positive button must start ACTION_VIEW on the Play Store details page for the app's
        // package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(subject).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.torvitec.tuitionhome_v2", intent.getDataString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        Subject subject = start(Subject.class, "institute", INSTITUTE, "className", "8");
        // The first BACK only warns with a toast.
        subject.onBackPressed();
        assertEquals("Tap BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2001 ms is just past the two-second window, so the next BACK only warns again instead of
        // exiting.
        shadowOf(subject.getMainLooper()).idleFor(Duration.ofMillis(2001));
        subject.onBackPressed();
        assertFalse(subject.isFinishing());
        // This comes within two seconds of the previous BACK, so the activity finishes.
        subject.onBackPressed();
        assertTrue(subject.isFinishing());
    }
}
