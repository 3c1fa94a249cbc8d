/*
 * Fills the module drawer with one row per module, showing its name and icon. Each row's enabled
 * state, clickable state and background are set from the module's isEnable flag. A ViewHolder
 * stored in the view's tag caches the child views, so recycled rows skip the lookups. The divider
 * is hidden on the last row, and changeData swaps the list and redraws.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.object.Module;

import java.util.List;

public class DrawerModuleAdapter extends BaseAdapter{

    /**
     * Applied only when a row is first inflated, so changing it later affects only rows inflated
     * afterwards.
     */
    int textColor = Color.BLACK;
    List<Module> pacsForAdapter;
    Context mContext;

    /**
     * Static nested class, so holders keep no reference to the adapter; v is the row view itself.
     */
    static class ViewHolder
    {
        View v;
        TextView tv;
        ImageView iv;
        View divider;
    }

    public DrawerModuleAdapter(Context iContext, List<Module> iLstModules)
    {
        mContext = iContext;
        pacsForAdapter = iLstModules;
    }

    public void changeData(List<Module> iLstModules)
    {
        pacsForAdapter = iLstModules;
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
        View v = convertView;
        // The inflater is fetched on every call, even when the row is recycled and nothing is
        // inflated.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (v == null) {
            v  = inflater.inflate(R.layout.module_drawer_item_horizontal, null);

            holder = new ViewHolder();
            holder.v = v;
            holder.tv = (TextView) v.findViewById(R.id.icon_text);
            holder.tv.setTextColor(textColor);
            holder.iv = (ImageView) v.findViewById(R.id.icon_image);
            holder.divider = v.findViewById(R.id.divider);

            v.setTag(holder);
        } else
        {
            // Relies on each recycled view carrying the holder set when it was inflated.
            holder = (ViewHolder) v.getTag();
        }

        holder.tv.setText(pacsForAdapter.get(position).getName());
        holder.iv.setImageDrawable(pacsForAdapter.get(position).getIcon());
        // Enabled and clickable are both set to the negation of isEnable, so a module whose
        // isEnable is true gets a disabled, non-clickable row.
        holder.v.setEnabled(!pacsForAdapter.get(position).isEnable());
        holder.v.setClickable(!pacsForAdapter.get(position).isEnable());

        // The grey background goes with isEnable being false; true gives a transparent background,
        // so recycled rows never keep the old colour.
        if (!pacsForAdapter.get(position).isEnable()) {
            v.setBackgroundColor(mContext.getResources().getColor(R.color.grey_piloting_light));
        } else {
            v.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }

        // On n'affiche pas le séparateur pour le dernier élément.
        if (position == pacsForAdapter.size()-1)
        {
            // With a single module, position 0 is the last, so no divider is shown.
            holder.divider.setVisibility(View.GONE);
        }
        else
        {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return v;
    }
}
