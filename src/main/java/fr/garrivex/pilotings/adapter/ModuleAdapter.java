package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import fr.garrivex.android.util.Graphics.AnimationCreator;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.object.Module;
import java.util.List;

/**
 * Grid or list of modules (home grid, sub-modules, delivery steps): name and icon of each module,
 * a disabled module greyed out, the selected position highlighted.
 */
public class ModuleAdapter extends BaseAdapter {

    public static final int MODE_VERTICAL = 0;
    public static final int MODE_HORIZONTAL = 1;

    private Context mContext;
    private List<Module> pacsForAdapter;
    private int textColor = Color.WHITE;
    private int mMode = MODE_VERTICAL;
    private boolean needToPlayAnimation = true;
    private int mSelectedPosition = -1;

    static class ViewHolder {
        View v;
        TextView tv;
        ImageView iv;
    }

    /**
     * Home grid: the text colour contrasts with the configured background filter.
     */
    public ModuleAdapter(Context context, List<Module> pacsForAdapter) {
        mContext = context;
        this.pacsForAdapter = pacsForAdapter;
        String filter = DeviceConfigHelper.getInstance().getBackgroundColorFilter();
        if (filter != null && !filter.isEmpty())
            textColor = GraphicTools.getContrastColor(Color.parseColor(filter));
    }

    public ModuleAdapter(Context context, List<Module> pacsForAdapter, int mode) {
        mContext = context;
        this.pacsForAdapter = pacsForAdapter;
        textColor = Color.BLACK;
        mMode = mode;
    }

    public void changeData(List<Module> pacsForAdapter) {
        this.pacsForAdapter = pacsForAdapter;
        needToPlayAnimation = mMode != MODE_HORIZONTAL;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        needToPlayAnimation = false;
        notifyDataSetChanged();
    }

    public void setTextColor(int color) {
        textColor = color;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pacsForAdapter.size();
    }

    @Override
    public Object getItem(int position) {
        return pacsForAdapter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return pacsForAdapter.get(position).getID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(mContext);
            if (Global.getIsPilotingSmartphone())
                v = vi.inflate(R.layout.pil_module_item_horizontal, parent, false);
            else if (mMode == MODE_VERTICAL)
                v = vi.inflate(R.layout.module_item, parent, false);
            else
                v = vi.inflate(R.layout.module_item_horizontal, parent, false);
            holder = new ViewHolder();
            holder.v = v;
            holder.tv = (TextView) v.findViewById(R.id.icon_text);
            holder.iv = (ImageView) v.findViewById(R.id.icon_image);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        Module module = pacsForAdapter.get(position);
        // A module of id 0 is a hole in the grid.
        if (module.getID() == 0) {
            holder.v.setVisibility(View.INVISIBLE);
            return v;
        }
        holder.v.setVisibility(View.VISIBLE);
        holder.tv.setText(module.getName());
        holder.tv.setTextColor(textColor);
        holder.iv.setImageDrawable(module.getIcon());
        if (needToPlayAnimation) {
            int duration = position * 100 + 300;
            if (mMode == MODE_VERTICAL)
                holder.v.setAnimation(AnimationCreator.getGrowUpAnimation(duration, 0.5f, 0.5f));
            else
                holder.v.setAnimation(AnimationCreator.getLeftToRightInAnimation(duration));
        }
        holder.v.setEnabled(!module.isEnable());
        holder.v.setClickable(!module.isEnable());
        if (!module.isEnable())
            holder.v.setBackgroundColor(mContext.getResources().getColor(R.color.grey_piloting_light));
        else
            holder.v.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));

        if (mSelectedPosition == position) {
            holder.v.setBackgroundColor(mContext.getResources().getColor(R.color.grey_piloting_light));
            holder.tv.setTextColor(mContext.getResources().getColor(android.R.color.white));
        }
        return v;
    }
}
