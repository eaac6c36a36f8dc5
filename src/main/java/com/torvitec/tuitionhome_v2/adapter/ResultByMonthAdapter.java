/*
 * Shows each ResultByMonth as one item_month row. The row has the month name and, below it, a text
 * block built from the month's ResultByWeek and ResultByDate children. The adapter keeps the
 * caller's list by reference, so its count and rows follow whatever the caller puts in that list
 * before notifying it.
 */
package com.torvitec.tuitionhome_v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitec.tuitionhome_v2.R;
import com.torvitec.tuitionhome_v2.dataset.ResultByDate;
import com.torvitec.tuitionhome_v2.dataset.ResultByMonth;
import com.torvitec.tuitionhome_v2.dataset.ResultByWeek;

import java.util.ArrayList;

/**
 * One item a month: its name, then each date with each subject's "marks/fullMarks" under it. It
 * keeps the list it is given, which ResultActivity refills in place.
 */
public class ResultByMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ResultByMonth> resultByMonths;
    private Context context;

    public ResultByMonthAdapter(ArrayList<ResultByMonth> resultByMonths, Context context) {
        this.resultByMonths = resultByMonths;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. No views are
        // cached in it, so every bind looks up tvMonth and tvDates again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_month, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ResultByMonth resultByMonth = resultByMonths.get(position);
        // The block for a month holds one line per date, followed by one line per subject indented
        // four spaces, for example "06-02-2026\n    Bangla: 35/50". trim() then drops the final
        // newline. A null list of weeks or of dates throws NullPointerException in the loops.
        StringBuilder dates = new StringBuilder();
        for (ResultByWeek resultByWeek : resultByMonth.getResultByWeeks()) {
            dates.append(resultByWeek.getDate()).append('\n');
            for (ResultByDate resultByDate : resultByWeek.getResultByDates()) {
                // StringBuilder appends a null String as the text "null". So a result stored with
                // marks but no fullMarks shows as "1/null".
                dates.append("    ").append(resultByDate.getSubjectName()).append(": ")
                        .append(resultByDate.getMarks()).append('/').append(resultByDate.getFullMarks()).append('\n');
            }
        }
        ((TextView) holder.itemView.findViewById(R.id.tvMonth)).setText(resultByMonth.getMonth());
        ((TextView) holder.itemView.findViewById(R.id.tvDates)).setText(dates.toString().trim());
    }

    @Override
    public int getItemCount() {
        // Reads the held list each time, so additions the caller makes to it show once the adapter
        // is notified.
        return resultByMonths.size();
    }
}
