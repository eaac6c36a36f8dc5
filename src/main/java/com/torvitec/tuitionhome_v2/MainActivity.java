/*
 * Reads the institute, class and student ID fields of activity_main and starts Subject or
 * ResultActivity with them as string extras. Both buttons send the institute and class under the
 * same keys. Only the result button adds the student ID, as userName.
 */
package com.torvitec.tuitionhome_v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: institute, class and student ID, passed on as the extras that Subject and
 * ResultActivity read.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void btnSubjects(View view) {
        startActivity(new Intent(this, Subject.class)
                .putExtra("institute", text(R.id.etInstitute))
                .putExtra("className", text(R.id.etClass)));
    }

    public void btnResult(View view) {
        startActivity(new Intent(this, ResultActivity.class)
                .putExtra("institute", text(R.id.etInstitute))
                .putExtra("className", text(R.id.etClass))
                .putExtra("userName", text(R.id.etStudentId)));
    }

    /**
     * Reads the field when the button is clicked, so an empty field sends an empty string, not
     * null. A view under that id that is not an EditText throws ClassCastException.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }
}
