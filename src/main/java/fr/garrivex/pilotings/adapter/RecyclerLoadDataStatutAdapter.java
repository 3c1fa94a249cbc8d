/*
 * Shows one status icon for each TaskToDo in the list. Every bind sets the same wait drawable
 * whatever the task, so only the list length decides what appears. The drawable is loaded through
 * the activity held in the static field set by setParent. A bind before that call, or after
 * removeParent, throws inside the try, and the icon stays as it was.
 */
package fr.garrivex.pilotings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.LoadingDataActivity;
import fr.garrivex.pilotings.object.TaskToDo;

import java.util.List;

public class RecyclerLoadDataStatutAdapter extends RecyclerView.Adapter<RecyclerLoadDataStatutAdapter.TaskToDoItemViewHolder> {
    private Logger LOG = LoggerFactory.getLogger(RecyclerLoadDataStatutAdapter.class);

    private List<TaskToDo> mListTaskToDo; // liste des tache à effectuer pour le chargement des données CitiPav

    /**
     * Static and shared by every instance; used only to load the status drawable.
     */
    private static LoadingDataActivity parent = null;


    /**
     * The list is kept by reference, so the caller's later changes show after a notify.
     */
    public RecyclerLoadDataStatutAdapter(List<TaskToDo> mListTaskToDo) {
        this.mListTaskToDo = mListTaskToDo;
    }

    public static class TaskToDoItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView_ic_statut_check_data;

        TaskToDoItemViewHolder(View itemView) {
            super(itemView);
            // The only view each row needs is the status image.
            imageView_ic_statut_check_data = itemView.findViewById(R.id.imageView_load_data_statut);
        }
    }

    @NonNull
    @Override
    public TaskToDoItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_load_data_citipav, viewGroup, false);
        return new TaskToDoItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // One row per task, read live from the list.
        return mListTaskToDo.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TaskToDoItemViewHolder taskToDoItemViewHolder, int i) {
        try {
            // à la position i de la liste de tasks, on va mettre à jour l'image de statut
            taskToDoItemViewHolder.imageView_ic_statut_check_data.setImageDrawable(parent.getDrawable(R.drawable.ic_load_data_wait));
        } catch (Exception e) {
            LOG.error("Error in onBindViewHolder RecyclerEquipiersAdapter : " + e.getMessage());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static void setParent(LoadingDataActivity fragment) {
        parent = fragment;

    }

    public static void removeParent() {
        parent = null;
    }
}
