/*
 * Renders each log line as a TextView row, colored by the logcat level marker it contains. It
 * reads the list it was given directly, so the rows follow the module's current list, and the
 * owner must call notifyDataSetChanged after the list grows.
 */
package fr.garrivex.pilotings.cabineconnected.debug.logcat;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.garrivex.pilotings.R;

import java.util.List;

public class LogcatAdapter extends RecyclerView.Adapter<LogcatAdapter.LogViewHolder> {

    private LayoutInflater inflater;
    private List<String> logs;

    public LogcatAdapter(List<String> logs){
        this.logs = logs;
    }

    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for later rows.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        return new LogViewHolder(inflater.inflate(R.layout.debug_logcat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LogViewHolder holder, int position) {
        String text = logs.get(position);
        holder.logText.setText(text);
        String color;
        // Checks run in order and the first match wins: a line holding both " W " and " E " takes
        // the E color, and a line with none of the markers gets the last color.
        if (text.contains(" E ")) color = "#80ff5555";
        else if (text.contains(" W ")) color = "#80E78312";
        else if (text.contains(" I ")) color = "#802196F3";
        else color = "#80ffffff";
        holder.logText.setTextColor(Color.parseColor(color));
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    public static class LogViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.logText)
        public TextView logText;

        public LogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            logText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }
}
