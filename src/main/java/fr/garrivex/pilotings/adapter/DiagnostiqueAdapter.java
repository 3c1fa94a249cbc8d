/*
 * Builds rows of diagnostic parameters, each showing the parameter's name and an icon loaded from
 * its drawable id. The icon is tinted with the app's primary colour, or with the accent colour
 * when the primary colour equals android.R.color.white. A divider separates rows and is hidden on
 * the last one. The list is fixed at construction, since no method replaces it or triggers a
 * redraw.
 */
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
import fr.garrivex.pilotings.object.DiagnostiqueParam;

import java.util.ArrayList;

public class DiagnostiqueAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<DiagnostiqueParam> mData;

    public DiagnostiqueAdapter(Context iContext, ArrayList<DiagnostiqueParam> iLstDiagnostiqueParam) {
        mContext = iContext;
        mData = iLstDiagnostiqueParam;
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
    public long getItemId(int iPosition) {
        // The row id is the parameter's own id, not its position.
        return mData.get(iPosition).getID();
    }

    @Override
    public View getView(int iPosition, View iViewModif, ViewGroup iParent) {
        View lLocalView = iViewModif;

        if (lLocalView == null)
        {
            LayoutInflater lLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated only when no recycled view is given; child lookups still run on every call.
            lLocalView = lLayoutInflater.inflate(R.layout.lst_param_option_item, null);
        }
        DiagnostiqueParam lDiagnostiqueParam = mData.get(iPosition);

        TextView lTextViewNameElement = (TextView) lLocalView.findViewById(R.id.textViewOptionParamName);
        ImageView lImageIcon = (ImageView) lLocalView.findViewById(R.id.imageViewIcon);
        View lDivider = lLocalView.findViewById(R.id.divider);

        // On n'affiche pas le séparateur pour le dernier élément
        if(iPosition == (mData.size()-1))
        {
            // With a single element, position 0 is also the last one, so no divider shows at all.
            lDivider.setVisibility(View.GONE);
        }
        else
        {
            // Set back to visible explicitly because a recycled view may come from the last row,
            // where the divider was hidden.
            lDivider.setVisibility(View.VISIBLE);
        }

        lTextViewNameElement.setText(lDiagnostiqueParam.getName());

        int lPrimaryColor = LibUtils.getColorPrimary(mContext);
        int lTextColor = lPrimaryColor;

        // The primary colour is compared with android.R.color.white; only on a match is the accent
        // colour used for the tint.
        if (lTextColor == android.R.color.white) {
            lTextColor = LibUtils.getColorAccent(mContext);
        }

        int lIdImage = lDiagnostiqueParam.getIdDrawable();
        // A new tinted drawable is built on every getView call.
        Drawable lDrawImage = LibUtils.getTintedDrawable(mContext.getResources(), lIdImage, lTextColor, false);

        lImageIcon.setImageDrawable(lDrawImage);

        return lLocalView;
    }
}
