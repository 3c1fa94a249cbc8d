/*
 * Renders each frame of a shared list as a row showing time, socket name and payload, with a
 * background colour for its type. The list is held by reference, so its size and contents are read
 * live at each count and bind.
 */
package fr.garrivex.pilotings.cabineconnected.debug.kelina;

import android.graphics.Color;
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

public class KelinaTrameAdapter extends RecyclerView.Adapter<KelinaTrameAdapter.FrameViewHolder> {
    private List<Frame> frames;
    private LayoutInflater inflater;

    public KelinaTrameAdapter(List<Frame> frames) {
        this.frames = frames;
    }

    @NonNull
    @Override
    public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The inflater is cached from the first parent's context and reused for every later row.
        if (inflater == null) inflater = LayoutInflater.from(viewGroup.getContext());

        // attachToRoot is false because the RecyclerView adds the row itself.
        return new FrameViewHolder(inflater.inflate(R.layout.debug_frame_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull KelinaTrameAdapter.FrameViewHolder viewHolder, int i) {
        Frame frame = frames.get(i);
        viewHolder.dateText.setText(frame.getDatetime());
        viewHolder.typeText.setText(frame.getSocketName());
        viewHolder.contentText.setText(frame.getContent());

        String color;
        switch (frame.getType()) {
            case Frame.TYPE_IN:
                color = "#3000ff00";
                break;
            case Frame.TYPE_OUT:
                color = "#30ff0000";
                break;
            case Frame.TYPE_ERROR:
                color = "#ff0000";
                break;
            default:
                color = "#00000000";
        }

        // The colour is set on every bind because a recycled row would otherwise keep the colour
        // of the frame it showed before.
        viewHolder.itemView.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    public static class FrameViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dateText)
        public TextView dateText;
        @BindView(R.id.typeText)
        public TextView typeText;
        @BindView(R.id.content)
        public TextView contentText;

        public FrameViewHolder(@NonNull View itemView) {
            super(itemView);

            // Fills the three fields from the row's views through the generated binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
