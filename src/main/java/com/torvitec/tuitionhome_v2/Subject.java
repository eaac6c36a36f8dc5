/*
 * Lists the subjects of one class in a two-column grid, after a connectivity check. A full-screen
 * "no internet" dialog is shown at once and kept if TuitionHome reports no connection; its refresh
 * button recreates the activity to try again. When online, the dialog is dismissed and three
 * Realtime Database listeners are attached: the app-update check, the institute logo and the
 * subject list. Their handles are stored so onDestroy can detach them, and updateListener being
 * non-null marks that the online branch ran. A back press asks for a second press within two
 * seconds before the app exits.
 */
package com.torvitec.tuitionhome_v2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.torvitec.tuitionhome_v2.adapter.SubjectRecyclerViewAdapter;
import com.torvitec.tuitionhome_v2.dataset.SubjectDataSet;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tuitionhome.TuitionHome;

/**
 * Subject names are the child keys of the class node; the adapter also gets the institute and
 * class so it can pass them on when a subject is chosen.
 */
public class Subject extends AppCompatActivity {
    private RecyclerView recyclerView;
    private SubjectRecyclerViewAdapter adapter;
    private List<SubjectDataSet> subjectList;
    private String institute;
    private String className;

    private FirebaseDatabase database;
    private DatabaseReference databaseReference;

    private CircleImageView logo;

    private FirebaseStorage storage;
    private StorageReference storageReference;

    private TextView instituteName;

    private ImageView aboutIcn;

    /**
     * Set by the first back press and reset by a delayed runnable after 2000 ms.
     */
    boolean doubleBackToExitPressedOnce = false;

    private TuitionHome tuitionHome;

    private Dialog dialog;

    /**
     * Kept so onDestroy can remove each listener from the same path it was added to; all three
     * stay null on the offline branch.
     */
    private ValueEventListener logoListener;
    private ValueEventListener subjectListener;
    private ValueEventListener updateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);

        tuitionHome = new TuitionHome(Subject.this);

        dialog = new Dialog(Subject.this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key cannot close it; offline, only the refresh button leaves
        // this screen.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.no_internet);
        // Shown before the check and dismissed right away in the online branch, so it stays
        // visible only when offline.
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!tuitionHome.isConnected(Subject.this.getApplication())) {
            FloatingActionButton refresh = dialog.findViewById(R.id.refresh);
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // recreate runs onCreate again, which repeats the whole connectivity check.
                    Subject.this.recreate();
                }
            });
        } else {
            dialog.dismiss();
            institute = getIntent().getStringExtra("institute");
            className = getIntent().getStringExtra("className");


            subjectList = new ArrayList<>();
            database = FirebaseDatabase.getInstance();
            databaseReference = database.getReference();
            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference().child("logo");
            logo = findViewById(R.id.subject_logo);
            instituteName = findViewById(R.id.subject_institute_name);
            recyclerView = findViewById(R.id.subject_recyclerview);
            aboutIcn = findViewById(R.id.subject_about_icon);

            //check APP UPDATE
            checkAppUpdate(Subject.this, database);

            adapter = new SubjectRecyclerViewAdapter(this, subjectList, institute, className);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(adapter);

            // Listens on the whole institute node, so a change anywhere under it, including class
            // data, fires this again and downloads the logo again.
            logoListener = databaseReference.child("institute").child(institute).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // The node's "logo" value is a file name under the storage "logo" folder; if
                    // it is missing, requireNonNull throws NullPointerException.
                    String logoName = Objects.requireNonNull(dataSnapshot.child("logo").getValue()).toString();
                    storageReference = storage.getReference().child("logo").child(logoName);
                    // Long.MAX_VALUE as the size limit means the download is not cut off by size;
                    // on failure the logo view keeps its current image.
                    storageReference.getBytes(Long.MAX_VALUE).addOnCompleteListener(new OnCompleteListener<byte[]>() {
                        @Override
                        public void onComplete(@NonNull Task<byte[]> task) {
                            if (task.isSuccessful()) {
                                logo.setImageBitmap(BitmapFactory.decodeByteArray(task.getResult(), 0, task.getResult().length));
                            }
                        }
                    });
                    // Shows the institute key from the Intent, not a value read from the database.
                    instituteName.setText(institute);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

            subjectListener = databaseReference.child("institute").child(institute).child("class").child(className).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Only the child keys are used, as subject names; their values are ignored.
                    // Clearing first stops refires from adding duplicates.
                    subjectList.clear();
                    for (DataSnapshot data : dataSnapshot.getChildren()) {
                        subjectList.add(new SubjectDataSet(data.getKey()));
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    Toast.makeText(Subject.this, "" + databaseError.toString(), Toast.LENGTH_LONG).show();
                }
            });

            aboutIcn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Subject.this, About.class));
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        // The listeners must be removed through references to the same paths used when they were
        // added; on the offline branch none were added.
        super.onDestroy();
        // Offline, no listener was added.
        if (updateListener != null) {
            databaseReference.child("app_update").removeEventListener(updateListener);
            databaseReference.child("institute").child(institute).removeEventListener(logoListener);
            databaseReference.child("institute").child(institute).child("class").child(className).removeEventListener(subjectListener);
        }
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity.
            finishAffinity();
            return;
        }

        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Tap BACK again to exit", Toast.LENGTH_SHORT).show();
        // A Handler built without arguments posts to the current thread's looper, here the main
        // thread, so the flag resets on the UI thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;

            }
        }, 2000);
    }

    /**
     * Compares the database's "version_code" with the fixed value 5. Any other value, higher or
     * lower, opens an update prompt, and a new prompt opens on every change to the node. The cast
     * works because the database returns whole numbers as Long; a missing value fails when it is
     * unboxed.
     */
    private void checkAppUpdate(Context context, FirebaseDatabase database) {
        updateListener = database.getReference()
                .child("app_update")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        long versionCode = (long) dataSnapshot.child("version_code").getValue();
                        if (5L != versionCode) {
                            // The prompt cannot be cancelled; tapping UPDATE dismisses it and
                            // opens the store listing through ACTION_VIEW.
                            new AlertDialog.Builder(context)
                                    .setIcon(R.mipmap.ic_launcher)
                                    .setCancelable(false)
                                    .setTitle("Update!")
                                    .setMessage("New version of your application is available now.")
                                    .setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.torvitec.tuitionhome_v2")));
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // Errors on this path appear as a toast through the context passed in.
                        Toast.makeText(context, "" + databaseError.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
