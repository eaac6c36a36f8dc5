/*
 * Robolectric tests of the navigation between screens. The first fills the launcher's three
 * fields, clicks each button, and checks the target class and extras of the intent that each click
 * starts. The second starts Subject, Video and ResultActivity with the extras they read and checks
 * that each one's about icon starts About. getNextStartedActivity removes the intent it returns,
 * so each click is checked right after it.
 */
package com.torvitec.tuitionhome_v2;

import static com.torvitec.tuitionhome_v2.Screens.INSTITUTE;
import static com.torvitec.tuitionhome_v2.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher's two buttons, and the about icon of each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void buttonsSendTheExtrasTheScreensRead() {
        MainActivity main = start(MainActivity.class);
        ((EditText) main.findViewById(R.id.etInstitute)).setText(INSTITUTE);
        ((EditText) main.findViewById(R.id.etClass)).setText("8");
        ((EditText) main.findViewById(R.id.etStudentId)).setText("1001");
        main.findViewById(R.id.btnSubjects).performClick();
        Intent subject = shadowOf(main).getNextStartedActivity();
        assertEquals(Subject.class.getName(), subject.getComponent().getClassName());
        // Joining the extras into one string checks both in a single assert, for example institute
        // plus " 8".
        assertEquals(INSTITUTE + " 8", subject.getStringExtra("institute") + " " + subject.getStringExtra("className"));
        main.findViewById(R.id.btnResult).performClick();
        // The Subject intent was already taken off the queue, so this returns the intent from the
        // result button.
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(INSTITUTE + " 8 1001", result.getStringExtra("institute") + " " + result.getStringExtra("className") + " " + result.getStringExtra("userName"));
    }

    @Test
    public void eachAboutIconOpensAbout() {
        assertOpensAbout(start(Subject.class, "institute", INSTITUTE, "className", "8"), R.id.subject_about_icon);
        // Video reads the class under "class", matching what SubjectRecyclerViewAdapter sends, not
        // the "className" key that the other screens use.
        assertOpensAbout(start(Video.class, "institute", INSTITUTE, "class", "8", "subject", "Math"), R.id.video_about_icon);
        assertOpensAbout(start(ResultActivity.class, "institute", INSTITUTE, "className", "8", "userName", "1001"), R.id.result_about_icon);
    }

    /**
     * Clicks the icon on the given screen and expects the next intent it started to target About.
     */
    private void assertOpensAbout(Activity screen, int icon) {
        screen.findViewById(icon).performClick();
        assertEquals(About.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
