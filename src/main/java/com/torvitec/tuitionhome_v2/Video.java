/*
 * Lists the videos of one subject in a two-column grid, after the same connectivity check used by
 * the subject screen. The full-screen "no internet" dialog stays up while offline, and its refresh
 * button recreates the activity. When online, the institute, class and subject from the Intent
 * select the database nodes. One listener loads the institute logo from storage, and another turns
 * each child value under the subject node into a VideodataSet entry. onDestroy detaches both
 * listeners only when videoListener is set, which happens only on the online branch.
 */
package com.torvitec.tuitionhome_v2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.torvitec.tuitionhome_v2.adapter.VideoRecyclerViewAdapter;
import com.torvitec.tuitionhome_v2.dataset.VideodataSet;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tuitionhome.TuitionHome;

public class Video extends AppCompatActivity {
    private RecyclerView recyclerView;
    private List<VideodataSet> videoIDList;

    private FirebaseDatabase database;
    private DatabaseReference databaseReference;

    private String institute;
    private String className;
    private String subjectName;

    private FirebaseStorage storage;
    private StorageReference storageReference;

    private CircleImageView logo;
    private TextView title;

    private ProgressBar progressBar;

    private ImageView aboutIcn;

    private TuitionHome tuitionHome;

    private Dialog dialog;

    /**
     * Kept so onDestroy can detach them from the same paths; videoListener also marks that the
     * online branch ran.
     */
    private ValueEventListener logoListener;
    private ValueEventListener videoListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        tuitionHome = new TuitionHome(Video.this);

        dialog = new Dialog(Video.this, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so offline the refresh button is the only way on.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.no_internet);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!tuitionHome.isConnected(Video.this.getApplication())){
            FloatingActionButton refresh = dialog.findViewById(R.id.refresh);
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // recreate repeats onCreate, including the connectivity check.
                    Video.this.recreate();
                }
            });
        }else{
            dialog.dismiss();

            //Intent Data
            institute = getIntent().getStringExtra("institute");
            // Read from the extras "class" and "subject", not "className".
            className = getIntent().getStringExtra("class");
            subjectName = getIntent().getStringExtra("subject");

            aboutIcn = findViewById(R.id.video_about_icon);
            title = findViewById(R.id.title);
            // The title shows the institute key from the Intent.
            title.setText(institute);
            logo = findViewById(R.id.video_logo);

            recyclerView = findViewById(R.id.video_recyclerview);
            progressBar = findViewById(R.id.videoProgressBar);

            database = FirebaseDatabase.getInstance();
            databaseReference = database.getReference();
            storage = FirebaseStorage.getInstance();
            storageReference = storage.getReference().child("logo");
            videoIDList = new ArrayList<>();
            // Kept in a local final variable so the listener below can notify it; it is not stored
            // as a field.
            final VideoRecyclerViewAdapter adapter = new VideoRecyclerViewAdapter(this, videoIDList);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(adapter);

            // Like the subject screen, this watches the whole institute node, so any change below
            // it reloads the logo.
            logoListener = databaseReference.child("institute").child(institute).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    String logoName = Objects.requireNonNull(dataSnapshot.child("logo").getValue()).toString();
                    storageReference = storage.getReference().child("logo").child(logoName);
                    // No practical size limit; a failed download leaves the logo unchanged.
                    storageReference.getBytes(Long.MAX_VALUE).addOnCompleteListener(new OnCompleteListener<byte[]>() {
                        @Override
                        public void onComplete(@NonNull Task<byte[]> task) {
                            if (task.isSuccessful()) {
                                logo.setImageBitmap(BitmapFactory.decodeByteArray(task.getResult(), 0, task.getResult().length));
                            }
                        }
                    });
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });

            // Reads institute/<institute>/class/<class>/<subject>, one level below the class node
            // whose keys the subject screen lists.
            videoListener = databaseReference.child("institute").child(institute).child("class").child(className).child(subjectName).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    videoIDList.clear();
                    for (DataSnapshot data : dataSnapshot.getChildren()) {
                        // Each child's value, not its key, becomes an entry; for example, a child
                        // "0" with value "abc" adds VideodataSet("abc").
                        videoIDList.add(new VideodataSet(Objects.requireNonNull(data.getValue()).toString()));
                    }
                    // The list is cleared at the start of each callback and notified once at the
                    // end, so refires replace entries instead of appending them.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });

            aboutIcn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Video.this, About.class));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Offline, both handles are null and there is nothing to remove.
        super.onDestroy();
        // Offline, no listener was added.
        if (videoListener != null) {
            databaseReference.child("institute").child(institute).removeEventListener(logoListener);
            databaseReference.child("institute").child(institute).child("class").child(className).child(subjectName).removeEventListener(videoListener);
        }
    }
}
