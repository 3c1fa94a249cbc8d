/*
 * Renders event rows: the label, a representation icon when the device configuration enables
 * fixed-button anomaly declaration, and a right arrow when the event has sub-events. The icon and
 * arrow are tinted with the theme's colorTextDefault. The icon is looked up first as an image file
 * under the configured directory through GraphicTools, then as a drawable resource of the same
 * name in the app package. The selected row gets a highlight unless Global.isCitiPAVDevice() is
 * true, and changeData clears the selection.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.util.ArrayList;

public class EvenementAdapter extends BaseAdapter
{
    // debug mode ----------------------------------------------------------------------------------
    /** logger for this class */
    private Logger LOG = LoggerFactory.getLogger(EvenementAdapter.class);

    // members  ------------------------------------------------------------------------------------
    private Context mContext;
    private ArrayList<Evenement> mData;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedEventPosition is called.
     */
    private int mSelectedEventPosition = -1;

    //----------------------------------------------------------------------------------------------
    public EvenementAdapter(Context iContext, ArrayList<Evenement> iLstEvenementDALobj)
    {
        mContext = iContext;
        mData = iLstEvenementDALobj;
    }

    //==============================================================================================
    // changeData()
    //==============================================================================================
    public void changeData(ArrayList<Evenement> iLstEvenementDALobj)
    {
        mData = iLstEvenementDALobj;
        // Reset so a stale index does not highlight an unrelated event in the new list.
        mSelectedEventPosition = -1;
        notifyDataSetChanged();
    }

    //==============================================================================================
    // setSelectedEventPosition()
    //==============================================================================================
    public void setSelectedEventPosition(int iSelectedPosition)
    {
        mSelectedEventPosition = iSelectedPosition;
        notifyDataSetChanged();
    }

    //==============================================================================================
    // OVERRIDE : BaseAdapter
    //==============================================================================================
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) mData.get(i).getID();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
        {
            LayoutInflater lLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated only when no recycled view is given; the three child lookups below run on
            // every call.
            view = lLayoutInflater.inflate(R.layout.lst_evenement_item, null);
        }
        TypedValue lTypedValue = new TypedValue();

        // Resolved once per row, and its data tints the icon and arrow below. The return value is
        // not checked.
        mContext.getTheme().resolveAttribute(R.attr.colorTextDefault, lTypedValue, true);

        ImageView lImageViewIcoRepAno   = (ImageView) view.findViewById(R.id.imageViewIcoRepAno);
        TextView lTextViewItemEvenement = (TextView) view.findViewById(R.id.textViewItemEvenement);
        ImageView lImageViewNext        = (ImageView) view.findViewById(R.id.imageViewNext);

        Evenement   lEvenementDALobj = mData.get(i);

        // Libellé de l'événement
        lTextViewItemEvenement.setText(lEvenementDALobj.getLibelle());

        // Si l'option bouton fixe est active, affichage de l'icône de représentation de l'événement
        if(DeviceConfigHelper.getInstance().isUseDecAnoByBoutonFixe())
        {
            // A null or empty icon name, or one with no image found, hides the icon. When the fixed-button option is off,
            // the icon's visibility is left as it was.
            if (lEvenementDALobj.getIcoRepAno() != null && !lEvenementDALobj.getIcoRepAno().isEmpty())
            {
                try
                {
                    // The file path is the configured directory joined directly to the icon name
                    // with no separator added, so the configured path has to end with one.
                    BitmapDrawable lUserDrawable = GraphicTools.getDrawable(mContext, DeviceConfigHelper.getInstance().getPathToRepresentationImgFiles() + lEvenementDALobj.getIcoRepAno());
                    Drawable lPackageDrawable = null;
                    // getIconResourceId returns 0 when no drawable has that name, so the > 0 test
                    // skips the resource load.
                    int lResourceDrawableID = getIconResourceId(lEvenementDALobj.getIcoRepAno());
                    if (lResourceDrawableID > 0) {
                        lPackageDrawable = mContext.getDrawable(lResourceDrawableID);
                    }

                    // An image file takes priority over the packaged resource, though both are
                    // looked up on every call.
                    if (lUserDrawable != null) {
                        lUserDrawable.setColorFilter(lTypedValue.data, PorterDuff.Mode.SRC_ATOP);
                        lImageViewIcoRepAno.setImageDrawable(lUserDrawable);
                        lImageViewIcoRepAno.setVisibility(View.VISIBLE);
                    } else if (lPackageDrawable != null) {
                        lPackageDrawable.setColorFilter(lTypedValue.data, PorterDuff.Mode.SRC_ATOP);
                        lImageViewIcoRepAno.setImageDrawable(lPackageDrawable);
                        lImageViewIcoRepAno.setVisibility(View.VISIBLE);
                    } else {
                        // When neither image is found, the error is logged and the icon is
                        // hidden.
                        LOG.error("Error get image representation(null)  event id= " + lEvenementDALobj.getID() + " ;image=" + lEvenementDALobj.getIcoRepAno());
                        lImageViewIcoRepAno.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // After an exception, the icon's image and visibility stay as they were, so a
                    // recycled row can still show the previous event's icon.
                    LOG.error("Error in get image representation event id= " + lEvenementDALobj.getID() + " ; err=" + e.getMessage());
                }
            }
            else
            {
                lImageViewIcoRepAno.setVisibility(View.GONE);
            }
        }

        // Condition d'affichage de la flèche de droite (sous-evenements existant)
        if((lEvenementDALobj.getLstSSEvenement() != null) && (!lEvenementDALobj.getLstSSEvenement().isEmpty())){
            // The arrow shows only for a non-null, non-empty sub-event list.
            lImageViewNext.setVisibility(View.VISIBLE);
        }
        else {
            lImageViewNext.setVisibility(View.GONE);
        }
        // The tint is applied whether or not the arrow is visible.
        lImageViewNext.setColorFilter(lTypedValue.data, PorterDuff.Mode.SRC_ATOP);

        if (mSelectedEventPosition == i)
        {
            // When Global.isCitiPAVDevice() is true, the selected row's background is left
            // untouched, so a recycled view keeps whatever background it had.
            if(!Global.isCitiPAVDevice()) {
                // This call overwrites lTypedValue, which is harmless only because the icon and
                // arrow were already tinted above; moving the tinting below this point would give
                // them the highlight colour.
                if (mContext.getTheme().resolveAttribute(R.attr.colorHighlightItemList, lTypedValue, true)) {
                    view.setBackgroundColor(lTypedValue.data);
                } else {
                    view.setBackgroundColor(mContext.getResources().getColor(R.color.grey_piloting_light));
                }
            }
        }
        else
        {
            // Unselected rows are always set transparent, clearing any highlight from a recycled
            // view.
            view.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        }

        return view;
    }

    // Find the img specified in parameter based on resource images of piloting
    public int getIconResourceId(String aIcon) {
        String packageName = mContext.getPackageName();
        // The name must be a bare resource name without a file extension; getIdentifier returns 0
        // when no drawable matches.
        return mContext.getResources().getIdentifier(aIcon, "drawable", packageName);
    }
}
