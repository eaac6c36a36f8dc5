package com.torvitec.tuitionhome_v2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the activity that -Dactivity names (the launcher if none), with the string
 * extras of -Dextras=key=value,..., and prints the texts on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws ClassNotFoundException {
        Class<Activity> screen = (Class<Activity>) Class.forName(Start.class.getPackage().getName() + "." + System.getProperty("activity", "MainActivity"));
        String extras = System.getProperty("extras", "");
        Activity activity = Screens.start(screen, extras.isEmpty() ? new String[0] : extras.split("[=,]"));
        print(activity.getWindow().getDecorView());
    }

    private void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
