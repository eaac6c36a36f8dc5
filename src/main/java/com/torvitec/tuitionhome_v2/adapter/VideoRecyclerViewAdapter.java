/*
 * Shows each VideodataSet's ID as the text of an item_grid cell. A tap starts an ACTION_VIEW
 * intent for the YouTube watch page of that ID and leaves Android to pick the app that handles it.
 * Like the other adapters, it keeps the list it is given by reference.
 */
package com.torvitec.tuitionhome_v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitec.tuitionhome_v2.R;
import com.torvitec.tuitionhome_v2.dataset.VideodataSet;

import java.util.List;

/**
 * One grid cell a video ID. A tap opens the video through ACTION_VIEW.
 */
public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<VideodataSet> videoIDList;

    public VideoRecyclerViewAdapter(Context context, List<VideodataSet> videoIDList) {
        this.context = context;
        this.videoIDList = videoIDList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read at bind time and captured by the listener, so a recycled cell opens the ID it
        // currently shows.
        final String videoID = videoIDList.get(position).getVideoID();
        TextView name = (TextView) holder.itemView;
        name.setText(videoID);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ID is appended as-is as the v query value, with no URL-encoding. If no
                // installed app handles the intent, startActivity throws
                // ActivityNotFoundException.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoID)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoIDList.size();
    }
}
