package com.torvitec.tuitionhome_v2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * What the app does, opened by the about icon of each screen.
 */
public class About extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
