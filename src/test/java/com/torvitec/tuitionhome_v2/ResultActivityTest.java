/*
 * Robolectric tests of ResultActivity over the in-memory database, whose tree comes from the JSON
 * file named by the firebase.database property. The student names, marks and months expected here
 * are the contents of that file. The h2000dp qualifier gives a screen 2000dp tall, so the
 * RecyclerView lays out every month as a child for Screens.texts to read.
 */
package com.torvitec.tuitionhome_v2;

import static com.torvitec.tuitionhome_v2.Screens.INSTITUTE;
import static com.torvitec.tuitionhome_v2.Screens.idle;
import static com.torvitec.tuitionhome_v2.Screens.start;
import static com.torvitec.tuitionhome_v2.Screens.text;
import static com.torvitec.tuitionhome_v2.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/**
 * ResultActivity: the student's header, the months in key order, live changes, a missing result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ResultActivityTest {
    @Test
    public void showsTheStudentAndTheMonthsInKeyOrder() {
        ResultActivity result = start(ResultActivity.class, "institute", INSTITUTE, "className", "8", "userName", "1001");
        assertEquals("Rahim Uddin", text(result, R.id.tvStudentName));
        assertEquals("8|A|12", text(result, R.id.tvStudentData));
        assertEquals(INSTITUTE, text(result, R.id.result_institute_name));
        ViewGroup months = result.findViewById(R.id.rvResult);
        // The months appear in the order that getChildren sorts their keys, with integer keys by
        // value.
        assertEquals(Arrays.asList("February", "October"), texts(months, R.id.tvMonth));
        // The first month's trimmed block: each date, then its subjects indented four spaces, as
        // marks/fullMarks.
        assertEquals("06-02-2026\n    Bangla: 35/50\n    English: 44/50\n20-02-2026\n    Math: 49/50",
                texts(months, R.id.tvDates).get(0));
        // Opening the screen must also subscribe to the "result" messaging topic.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("result"));
    }

    @Test
    public void aChangeWhileOpenShowsEachMonthOnce() {
        ResultActivity result = start(ResultActivity.class, "institute", INSTITUTE, "className", "8", "userName", "1001");
        // Adds a month keyed 13 under this student. This sets off a second delivery to the
        // listener that already drew the first two months.
        DatabaseReference month = FirebaseDatabase.getInstance().getReference().child("institute/" + INSTITUTE + "/result/8/1001/13");
        month.setValue(Collections.singletonMap("01-01-2027", Collections.singletonMap("Math", Collections.singletonMap("marks", 1))));
        // Runs the posted delivery, so the list is refilled with three months. If the refill
        // appended instead of replacing, February and October would appear twice.
        idle();
        // Puts the tree back for later tests, since the database instance is static. The delivery
        // this posts is not run before the assert, so 13 is still shown.
        month.setValue(null);
        assertEquals(Arrays.asList("February", "October", "13"), texts(result.findViewById(R.id.rvResult), R.id.tvMonth));
    }

    @Test
    public void noResultSaysSo() {
        // Student 1002 in class 9 has a header but no results, so the name still shows and a toast
        // reports the missing result.
        ResultActivity result = start(ResultActivity.class, "institute", INSTITUTE, "className", "9", "userName", "1002");
        assertEquals("Nusrat Jahan", text(result, R.id.tvStudentName));
        assertEquals("Your result not found", ShadowToast.getTextOfLatestToast());
    }
}
