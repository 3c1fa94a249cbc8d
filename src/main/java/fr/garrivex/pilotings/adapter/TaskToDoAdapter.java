package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.object.TaskToDo;
import java.util.List;

/**
 * Rows of the data loading screen: the label of each task and an icon for its state.
 */
public class TaskToDoAdapter extends BaseAdapter {

    private Context mContext;
    private List<TaskToDo> mLstTaskToDo;

    public TaskToDoAdapter(Context context, List<TaskToDo> lstTaskToDo) {
        mContext = context;
        mLstTaskToDo = lstTaskToDo;
    }

    public void changeData(List<TaskToDo> lstTaskToDo) {
        mLstTaskToDo = lstTaskToDo;
        notifyDataSetChanged();
    }

    /**
     * Icon of a task state: waiting, loading, done or failed.
     */
    static int getIdDrawableOfState(int state) {
        switch (state) {
            case TaskToDo.STATE_LOADING:
                return R.drawable.data_attente;
            case TaskToDo.STATE_GOOD:
                return R.drawable.data_ok;
            case TaskToDo.STATE_BAD:
                return R.drawable.data_nok;
            default:
                return R.drawable.ic_load_data_wait;
        }
    }

    @Override
    public int getCount() {
        return mLstTaskToDo.size();
    }

    @Override
    public Object getItem(int position) {
        return mLstTaskToDo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mLstTaskToDo.get(position).getID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null)
            v = LayoutInflater.from(mContext).inflate(R.layout.lst_task_to_do_item, parent, false);
        TaskToDo task = mLstTaskToDo.get(position);
        ((TextView) v.findViewById(R.id.textViewTaskLib)).setText(task.getLib());
        ((ImageView) v.findViewById(R.id.imageViewTaskState)).setImageResource(getIdDrawableOfState(task.getState()));
        return v;
    }
}
