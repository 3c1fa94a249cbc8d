package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.object.OptionParam;
import java.util.List;

/**
 * Settings options, each with its name, its icon tinted in the primary colour and a divider that
 * is hidden after the last row.
 */
public class OptionParamAdapter extends BaseAdapter {

    private Context mContext;
    private List<OptionParam> mData;

    public OptionParamAdapter(Context context, List<OptionParam> lstOptionParam) {
        mContext = context;
        mData = lstOptionParam;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mData.get(position).getID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null)
            v = LayoutInflater.from(mContext).inflate(R.layout.lst_param_option_item, parent, false);
        OptionParam optionParam = mData.get(position);

        ((TextView) v.findViewById(R.id.textViewOptionParamName)).setText(optionParam.getName());
        v.findViewById(R.id.divider).setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);

        int lTextColor = LibUtils.getColorPrimary(mContext);
        if (lTextColor == android.R.color.white) {
            lTextColor = LibUtils.getColorAccent(mContext);
        }
        Drawable icon = LibUtils.getTintedDrawable(mContext.getResources(), optionParam.getIdDrawable(), lTextColor, false);
        ((ImageView) v.findViewById(R.id.imageViewIcon)).setImageDrawable(icon);
        return v;
    }
}
