/*
 * Shows each SubjectDataSet's name as an item_grid cell. A tap on a cell starts Video with the
 * institute and class given at construction, plus the tapped subject. The class travels under the
 * key "class", while MainActivity sends it to Subject as "className".
 */
package com.torvitec.tuitionhome_v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitec.tuitionhome_v2.R;
import com.torvitec.tuitionhome_v2.Video;
import com.torvitec.tuitionhome_v2.dataset.SubjectDataSet;

import java.util.List;

/**
 * One grid cell a subject. A tap opens Video for that subject.
 */
public class SubjectRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SubjectDataSet> subjectList;
    private String institute;
    private String className;

    public SubjectRecyclerViewAdapter(Context context, List<SubjectDataSet> subjectList, String institute, String className) {
        this.context = context;
        this.subjectList = subjectList;
        this.institute = institute;
        this.className = className;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Final so that the anonymous listener can capture it. Each bind sets a fresh listener, so
        // a recycled cell opens its new subject, not the one it showed before.
        final String subject = subjectList.get(position).getSubjectName();
        // The layout's root view must itself be a TextView, or this cast throws
        // ClassCastException.
        TextView name = (TextView) holder.itemView;
        name.setText(subject);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // which is not set here. So the context passed in should be an Activity.
                context.startActivity(new Intent(context, Video.class)
                        .putExtra("institute", institute)
                        .putExtra("class", className)
                        .putExtra("subject", subject));
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectList.size();
    }
}
