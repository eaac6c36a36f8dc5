/*
 * Shows one student's results, fetched from Firebase Realtime Database using the institute, class
 * and user id passed in the launching Intent. A one-time read of the user's "info" node fills the
 * header text views. A persistent listener on the student's result node rebuilds a three-level
 * structure (month, then date, then subject) into resultByMonths. That list is the same object the
 * RecyclerView adapter holds, so each rebuild ends with notifyDataSetChanged. The activity also
 * subscribes the device to the "result" messaging topic.
 */
package com.torvitec.tuitionhome_v2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.torvitec.tuitionhome_v2.adapter.ResultByMonthAdapter;
import com.torvitec.tuitionhome_v2.dataset.ResultByDate;
import com.torvitec.tuitionhome_v2.dataset.ResultByMonth;
import com.torvitec.tuitionhome_v2.dataset.ResultByWeek;

import java.util.ArrayList;

public class ResultActivity extends AppCompatActivity {
    /**
     * Used by the onCreate logs; the result listener declares its own TAG "MyDebug", which shadows
     * this one inside that listener.
     */
    private static final String TAG = "IntentData";

    /**
     * These three are set from Intent extras in onCreate and used as path segments for both
     * database reads.
     */
    private String mInstituteName;
    private String mClassName;
    private String mUserID;

    //Database
    private DatabaseReference mDatabaseReference;


    //List
    private ArrayList<ResultByDate> resultByDates;
    /**
     * Reassigned for every month in the result listener, so each ResultByMonth keeps its own week
     * list instead of sharing one.
     */
    private ArrayList<ResultByWeek> resultByWeeks;
    /**
     * Handed to the adapter by reference, so it must be cleared and refilled in place, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<ResultByMonth> resultByMonths;

    //Obj
    private ResultByDate resultByDate;
    /**
     * The instances created in onCreate are replaced inside the loops before they are filled, so
     * each list entry is a distinct object.
     */
    private ResultByWeek resultByWeek;
    private ResultByMonth resultByMonth;

    private RecyclerView rvResult;
    private ResultByMonthAdapter monthAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        mInstituteName = getIntent().getStringExtra("institute");
        mClassName = getIntent().getStringExtra("className");
        // The "userName" extra is the key of the student's node under both the user path and the
        // result path.
        mUserID = getIntent().getStringExtra("userName");

        findViewById(R.id.result_about_icon).setOnClickListener(v -> {
            startActivity(new Intent(ResultActivity.this, About.class));
        });

        resultByDates = new ArrayList<>();
        resultByWeeks = new ArrayList<>();
        resultByMonths = new ArrayList<>();
        resultByDate = new ResultByDate();
        resultByWeek = new ResultByWeek();
        resultByMonth = new ResultByMonth();

        rvResult = findViewById(R.id.rvResult);
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with the empty list and shows data only after the first result
        // callback fills it.
        monthAdapter = new ResultByMonthAdapter(resultByMonths, this);
        rvResult.setAdapter(monthAdapter);


        Log.d(TAG, "onCreate: " + mInstituteName);
        Log.d(TAG, "onCreate: " + mClassName);
        Log.d(TAG, "onCreate: " + mUserID);


        //For name, class etc
        DatabaseReference infoReference = FirebaseDatabase.getInstance().getReference()
                .child("user")
                .child(mInstituteName)
                .child(mUserID)
                .child("info");
        // A single-value listener fires once and then detaches, so this one needs no removal.
        infoReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    ((TextView) findViewById(R.id.tvStudentName)).setText(dataSnapshot.child("name").getValue().toString());
                    // Joins class, section and roll with "|"; for example class "8", section "B",
                    // roll "12" gives "8|B|12".
                    String shortInfo = dataSnapshot.child("class").getValue().toString() + "|" + dataSnapshot.child("section").getValue().toString() + "|" + dataSnapshot.child("roll").getValue().toString();
                    ((TextView) findViewById(R.id.tvStudentData)).setText(shortInfo);
                    ((TextView) findViewById(R.id.result_institute_name)).setText(dataSnapshot.child("institute").getValue().toString());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // For Result
        mDatabaseReference = FirebaseDatabase.getInstance().getReference();
        // addValueEventListener fires once with current data and again after each change, and
        // every call rebuilds the whole month list.
        mDatabaseReference.child("institute")
                .child(mInstituteName)
                .child("result")
                .child(mClassName)
                .child(mUserID)
                .addValueEventListener(new ValueEventListener() {
                    private static final String TAG = "MyDebug";

                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            Log.d(TAG, "onDataChange: Data Exists " + dataSnapshot.getChildrenCount());
                            // Clearing first keeps repeated callbacks from appending the same
                            // months again.
                            resultByMonths.clear();
                            for (DataSnapshot months :
                                    dataSnapshot.getChildren()) {
                                // Month nodes are keyed by month number; the key is turned into a
                                // name at the end of this iteration.
                                String monthNumber = months.getKey();
                                Log.d(TAG, "onDataChange: Month " + monthNumber);
                                // Fresh list and holder per month so entries don't share state
                                resultByWeeks = new ArrayList<>();
                                resultByMonth = new ResultByMonth();

                                for (DataSnapshot dates :
                                        months.getChildren()) {
                                    String date = dates.getKey();
                                    Log.d(TAG, "onDataChange: Date " + date);
                                    resultByDates = new ArrayList<>();
                                    resultByWeek = new ResultByWeek();

                                    for (DataSnapshot subjects :
                                            dates.getChildren()) {
                                        String subject = subjects.getKey();
                                        Log.d(TAG, "onDataChange: Subject : " + subject);
                                        // Each subject node's value maps onto a ResultByDate, but
                                        // the subject name is the node's key and not a field, so
                                        // it is set by hand.
                                        resultByDate = subjects.getValue(ResultByDate.class);
                                        resultByDate.setSubjectName(subject);
                                        resultByDates.add(resultByDate);
                                    }
                                    // Each "week" holder actually holds one date key. For example,
                                    // month "3" → date "05" → subject "Math" becomes month
                                    // "March", one entry dated "05", and one ResultByDate named
                                    // "Math".
                                    resultByWeek.setResultByDates(resultByDates);
                                    resultByWeek.setDate(date);
                                    resultByWeeks.add(resultByWeek);
                                }
                                resultByMonth.setMonth(monthNoToString(monthNumber));
                                resultByMonth.setResultByWeeks(resultByWeeks);
                                resultByMonths.add(resultByMonth);
                            }
                            // Notified once after the whole rebuild, not once per item.
                            monthAdapter.notifyDataSetChanged();
                        } else {
                            // When the node is absent, the list is not cleared, so any months
                            // shown earlier stay on screen.
                            Toast.makeText(ResultActivity.this, "Your result not found", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Toast.makeText(ResultActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });


        //FCM Subscription
        fcmChannelSubscription();

    }

    private void fcmChannelSubscription() {
        // The completion callback is empty, so a failed subscription is not reported.
        FirebaseMessaging.getInstance().subscribeToTopic("result")
                .addOnCompleteListener(task -> {
                });
    }

    /**
     * Maps "1" to "12" onto English month names; any other key, such as "03" or "13", falls
     * through the switch and comes back unchanged.
     */
    private String monthNoToString(String month) {
        String monthStr = month; //Given Month Number
        switch (monthStr) {
            case "1":
                monthStr = "January";
                break;
            case "2":
                monthStr = "February";
                break;
            case "3":
                monthStr = "March";
                break;
            case "4":
                monthStr = "April";
                break;
            case "5":
                monthStr = "May";
                break;
            case "6":
                monthStr = "June";
                break;
            case "7":
                monthStr = "July";
                break;
            case "8":
                monthStr = "August";
                break;
            case "9":
                monthStr = "September";
                break;
            case "10":
                monthStr = "October";
                break;
            case "11":
                monthStr = "November";
                break;
            case "12":
                monthStr = "December";
                break;
        }
        return monthStr;
    }

    public void btnWeekly(View view) {
    }

    public void btnMonthly(View view) {
    }
}
