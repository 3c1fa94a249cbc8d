package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.object.TaskToDo;
import java.util.List;

/**
 * One status icon per task of the data loading screen (CitiPAV, Alralio and DASRI themes).
 */
public class TaskToDoRecyclerAdapter extends RecyclerView.Adapter<TaskToDoRecyclerAdapter.TaskToDoViewHolder> {

    private Context mContext;
    private List<TaskToDo> mLstTaskToDo;

    public TaskToDoRecyclerAdapter(Context context, List<TaskToDo> lstTaskToDo) {
        mContext = context;
        mLstTaskToDo = lstTaskToDo;
    }

    static class TaskToDoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewStatut;

        TaskToDoViewHolder(View itemView) {
            super(itemView);
            imageViewStatut = itemView.findViewById(R.id.imageView_load_data_statut);
        }
    }

    public void changeData(List<TaskToDo> lstTaskToDo) {
        mLstTaskToDo = lstTaskToDo;
        notifyDataSetChanged();
    }

    /**
     * Number of tasks that finished well.
     */
    public int getItemDoneCount() {
        int count = 0;
        for (TaskToDo task : mLstTaskToDo) {
            if (task.getState() == TaskToDo.STATE_GOOD) count++;
        }
        return count;
    }

    @NonNull
    @Override
    public TaskToDoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_load_data_citipav, viewGroup, false);
        return new TaskToDoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskToDoViewHolder holder, int position) {
        holder.imageViewStatut.setImageResource(TaskToDoAdapter.getIdDrawableOfState(mLstTaskToDo.get(position).getState()));
    }

    @Override
    public int getItemCount() {
        return mLstTaskToDo.size();
    }
}
