/*
 * Lists the delivery modules of one transport order and, on piloting smartphones, embeds the
 * selected module's fragment inside its own row. setSelectedFragment builds one fragment per
 * module id and passes it the order. setSelectedPosition marks the row that hosts it. getView then
 * removes the fragments attached earlier and attaches the current one in a new frame under that
 * row. Fragments report events to this adapter through the callback interfaces, and the adapter
 * relays each event to every registered EtapeLivraisonFragmentCallback parent. The activity passed
 * in must be a MainActivity, because its support fragment manager performs all transactions.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.util.Graphics.AnimationCreator;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.InfoOtFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.pilotingm.DeliveryFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.pilotingm.DeliveryProgressFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.pilotingm.OnSiteFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.pilotingm.SignatureFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.review.ReviewFragment;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of list showing Modules
 */
public class PilotingSmartphoneModuleAdapter extends BaseAdapter implements
        OnSiteFragment.OnSiteFragmentCallback,
        DeliveryProgressFragment.DeliveryProgressFragmentCallback,
        SignatureFragment.SignatureFragmentCallback,
        ShowCartoFragment.ShowCartoFragmentCallback,
        ReviewFragment.ReviewFragmentCallback

{
    /**
     * Chooses the non-smartphone layout and the entry animation: vertical rows grow from their
     * centre, horizontal rows slide in from the left.
     */
    public static final int MODE_VERTICAL = 0;
    public static final int MODE_HORIZONTAL = 1;

    MainActivity activity;
    Context mContext;
    int textColor = Color.WHITE;
    List<fr.garrivex.pilotings.object.Module> pacsForAdapter;
    int mMode = MODE_VERTICAL;
    /**
     * Only consulted in getView; changeData and setSelectedPosition change it before or after the
     * rebind they trigger.
     */
    boolean needToPlayAnimation = true;
    /**
     * The value -1 means no row is selected, so no position in getView can match it and no
     * fragment is attached.
     */
    private int mSelectedPosition = -1;
    /**
     * Id of the last fragment built. Its starting value 0 matches no module id, so the first call
     * with any id from 1 to 6 builds one.
     */
    private int mCurrentFragmentSet = 0;
    private static final int ID_INFO = 1, ID_ON_SITE = 2, ID_DELIVERY = 3, ID_SIGNATURE = 4, ID_CARTO = 5, ID_REVIEW = 6;
    private int id = 0;
    /**
     * The only fragment built by setSelectedFragment. It is replaced when another id is chosen and
     * is attached under the selected row.
     */
    private FragmentAdapter fragment = null;

    //List of parents notified of the module fragments events
    private ArrayList<EtapeLivraisonFragmentCallback> mParents = new ArrayList<>();

    /**
     * Duplicates are ignored, so each parent receives every event exactly once.
     */
    public void addOneParent(EtapeLivraisonFragmentCallback parent) {
        if (!mParents.contains(parent)) {
            mParents.add(parent);
        }
    }

    /**
     * Removing a parent that was never registered changes nothing.
     */
    public void removeOneParent(EtapeLivraisonFragmentCallback parent) {
        mParents.remove(parent);
    }

    /**
     * Raises the same parent events as the OnSite fragment callbacks below.
     */
    private void onGoToNextScreenSelected() {
        for (EtapeLivraisonFragmentCallback item : mParents) {
            item.onGoToNextScreenSelectedOnSiteFragment();
        }
    }

    private void onDeclaredAnoSelected() {
        for (EtapeLivraisonFragmentCallback item : mParents) {
            item.onDeclaredAnoSelectedOnSiteFragment();
        }
    }

    /**
     * Each fragment callback from here on passes its event unchanged to every registered parent,
     * in registration order.
     */
    @Override
    public void onArriverSurSite() {
        for (EtapeLivraisonFragmentCallback item : mParents) {
            item.onArriverSurSite();
        }
    }

    @Override
    public void onFinChargement() {
        for (EtapeLivraisonFragmentCallback item : mParents) {
            item.onFinChargement();
        }
    }

    @Override
    public void onEndOt() {
        for (EtapeLivraisonFragmentCallback item : mParents) {
            item.onEndOt();
        }
    }

    @Override
    public void onDeclaredAnoSelectedOnSiteFragment() {
        for (EtapeLivraisonFragmentCallback item : mParents) {
            item.onDeclaredAnoSelectedOnSiteFragment();
        }
    }

    @Override
    public void onGoToNextScreenSelectedOnSiteFragment() {
        for (EtapeLivraisonFragmentCallback item : mParents) {
            item.onGoToNextScreenSelectedOnSiteFragment();
        }
    }

    @Override
    public void onDeclaredAnoSelectedDeliveryProgressFragment() {
        for (EtapeLivraisonFragmentCallback item : mParents) {
            item.onDeclaredAnoSelectedDeliveryProgressFragment();
        }
    }

    @Override
    public void onGoToNextScreenSelectedDeliveryProgressFragment() {
        for (EtapeLivraisonFragmentCallback item : mParents) {
            item.onGoToNextScreenSelectedDeliveryProgressFragment();
        }
    }

    /**
     * The empty-pad flag is passed to the parents as received.
     */
    @Override
    public void onSignaturePadTouched(boolean signaturepadIsEmpty) {
        for (EtapeLivraisonFragmentCallback item : mParents) {
            item.onSignaturePadTouched(signaturepadIsEmpty);
        }
    }

    @Override
    public void onGoToNextScreenSelectedSignature() {
        for (EtapeLivraisonFragmentCallback item : mParents) {
            item.onGoToNextScreenSelectedSignature();
        }
    }

    @Override
    public void onCartoTouched(boolean cartoIsSelected) {
        for (EtapeLivraisonFragmentCallback item : mParents) {
            item.onCartoTouched(cartoIsSelected);
        }
    }

    /**
     * This callback does not reach the parents; it re-scrolls to the selected row instead.
     */
    @Override
    public void onAnimationChangeState() {
        scrollToSelectedModule();
    }

    /**
     * Created once per inflated row and stored in the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    static class ViewHolder {
        TextView tv;
        ImageView iv;
        View v;
        LinearLayout linearLayout;
        LinearLayout linearLayoutLivraison;
    }

    /**
     * The order handed to every fragment that setSelectedFragment builds. The map view also reads
     * its name and coordinates.
     */
    private OT OTselected;

    /**
     * Modules for Piloting Smartphone
     *
     * @param context      the context of the activity
     * @param pacsForAdapter list of modules IconeItem
     * @param mode         mode of display Horizontal or Vertical
     */
    public PilotingSmartphoneModuleAdapter(Context context, List<fr.garrivex.pilotings.object.Module> pacsForAdapter, int mode, OT curOt) {
        // The cast throws ClassCastException if the context is not a MainActivity.
        activity = (MainActivity) context;
        mContext = context;
        this.pacsForAdapter = pacsForAdapter;
        // This constructor uses black text and the given mode.
        textColor = Color.BLACK;
        mMode = mode;
        needToPlayAnimation = true;
        listFragmentsEtapeLivraison = new ArrayList<FragmentAdapter>();
        OTselected = curOt;
    }

    /**
     * Modules for Piloting Smartphone
     *
     * @param context      the context of the activity
     * @param pacsForAdapter list of modules IconeItem
     */
    public PilotingSmartphoneModuleAdapter(Context context, List<fr.garrivex.pilotings.object.Module> pacsForAdapter, OT curOt) {
        activity = (MainActivity) context;
        mContext = context;
        this.pacsForAdapter = pacsForAdapter;
        // This constructor picks a text colour that contrasts with the configured background
        // filter colour, and the mode stays MODE_VERTICAL.
        textColor = GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter()));
        needToPlayAnimation = true;
        listFragmentsEtapeLivraison = new ArrayList<FragmentAdapter>();
        OTselected = curOt;
    }

    public void changeData(List<fr.garrivex.pilotings.object.Module> pacsForAdapter) {
        this.pacsForAdapter = pacsForAdapter;
        notifyDataSetChanged();

        // In horizontal mode, a data refresh does not replay the entry animation. In vertical mode
        // it does.
        if (mMode == MODE_HORIZONTAL)
            needToPlayAnimation = false;
        else
            needToPlayAnimation = true;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // Selecting a row only redraws the list; the rows are not animated again.
        needToPlayAnimation = false;
        notifyDataSetChanged();
    }

    public void setSelectedFragment(int frag) {
        //Ne pas recharger à chaque fois le fragment si on clique sur le même item
        id = frag;
        // A fragment is built only when the id differs from the last one built. Choosing the same
        // module again keeps the existing instance and just refreshes the list. An id outside 1–6
        // builds nothing but still becomes the current id, so the previous fragment stays in
        // place.
        if (mCurrentFragmentSet != id) {
            switch (id) {
                case 1: // Info
                    fragment = new InfoOtFragment();
                    ((InfoOtFragment) fragment).setOt(OTselected);
                    break;
                case 2: // On Site
                    // Fragments that register this adapter as a parent send their events back
                    // through the callback methods above.
                    fragment = new OnSiteFragment();
                    ((OnSiteFragment) fragment).addOneParent(this);
                    ((OnSiteFragment) fragment).setOt(OTselected);
                    break;
                case 3: // Delivery
                    fragment = new DeliveryProgressFragment();

                    ((DeliveryProgressFragment) fragment).addOneParent(this);
                    ((DeliveryProgressFragment) fragment).setOt(OTselected);
                    break;
                case 4: // Signature
                    fragment = new SignatureFragment();
                    ((SignatureFragment) fragment).addOneParent(this);
                    ((SignatureFragment) fragment).setOt(OTselected);
                    break;
                case 5: // Carto
                    fragment = new ShowCartoFragment();
                    ((ShowCartoFragment) fragment).addOneParent(this);
                    ((ShowCartoFragment) fragment).setNeedToSaveAsZone(false);
                    ((ShowCartoFragment) fragment).setValidButtonVisibility(View.GONE);
                    // The order's coordinates are divided by 100000; for example, a YL of 4885660
                    // gives a latitude of 48.8566.
                    double latitude = OTselected.getYL() / (double) 100000;
                    double longitude = OTselected.getXL() / (double) 100000;
                    ((ShowCartoFragment) fragment).setPointToShow(new PointToShow(OTselected.getNom(), latitude, longitude));
                    break;
                case 6: // Review
                    fragment = new ReviewFragment();
                    ((ReviewFragment) fragment).setOt(OTselected);
                    ((ReviewFragment) fragment).addOneParent(this);
                    break;
            }
            mCurrentFragmentSet = id;
        }
        //Refresh the list to show the selected fragment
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
        // The module's own ID serves as the row id.
        return pacsForAdapter.get(position).getID();
    }

    //List of fragments added in Modules
    private ArrayList<FragmentAdapter> listFragmentsEtapeLivraison;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The smartphone layout takes priority over the vertical or horizontal mode.
            if (Global.getIsPilotingSmartphone())
                v = vi.inflate(R.layout.pil_module_item_horizontal, null);
            else if (mMode == MODE_VERTICAL)
                v = vi.inflate(R.layout.module_item, null);
            else
                v = vi.inflate(R.layout.module_item_horizontal, null);

            holder = new ViewHolder();
            holder.v = v;
            holder.tv = (TextView) v.findViewById(R.id.icon_text);
            holder.tv.setTextColor(textColor);
            holder.iv = (ImageView) v.findViewById(R.id.icon_image);
            if (Global.getIsPilotingSmartphone()) {
                holder.linearLayout = (LinearLayout) v.findViewById(R.id.linearLayoutForFrameLayoutLivraison);
                holder.linearLayoutLivraison = (LinearLayout) v.findViewById(R.id.linearLayoutLivraison);
                Bitmap bitmap;
                BitmapDrawable bitmapDrawable;
                // Under the piloting theme, the row gets the mission background, tiled only
                // horizontally.
                if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.background_list_mission);
                    bitmapDrawable = new BitmapDrawable(bitmap);
                    bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
                    holder.linearLayoutLivraison.setBackground(bitmapDrawable);
                }
            }
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Modules with ID 0 are made INVISIBLE, not GONE, so they still take up their slot in the
        // list.
        if (pacsForAdapter.get(position).getID() == 0) {
            // hide this item
            holder.v.setVisibility(View.INVISIBLE);
        } else {
            // modify view with details of each icon
            holder.v.setVisibility(View.VISIBLE);
            holder.tv.setText(pacsForAdapter.get(position).getName());
            holder.iv.setImageDrawable(pacsForAdapter.get(position).getIcon());
            if (needToPlayAnimation) {
                // Later rows animate longer: position 0 lasts 300 ms and position 2 lasts 500 ms,
                // which gives a cascading entry.
                int duration = position * 100 + 300;

                if (mMode == MODE_VERTICAL)
                    holder.v.setAnimation(AnimationCreator.getGrowUpAnimation(duration, 0.5f, 0.5f));
                else
                    holder.v.setAnimation(AnimationCreator.getLeftToRightInAnimation(duration));
            }
            // Adjust the background and enable of item if item can be or not selected
            holder.v.setEnabled(!pacsForAdapter.get(position).isEnable());
            holder.v.setClickable(!pacsForAdapter.get(position).isEnable());
            if (!pacsForAdapter.get(position).isEnable())
                holder.v.setBackgroundColor(mContext.getResources().getColor(R.color.grey_piloting_light));
            else
                holder.v.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));

            // Adjust the color of text if item is selected in items list
            if (mSelectedPosition == position) {
                // The selected row overrides the background chosen above and switches to white
                // text.
                holder.v.setBackgroundColor(mContext.getResources().getColor(R.color.grey_piloting_light));
                holder.tv.setTextColor(mContext.getResources().getColor(android.R.color.white));


                // Only here does the selected row host the fragment. If no fragment is built, or
                // the current one is already in the attached list, the view is returned at once,
                // so repeated rebinds do not attach it again.
                if (Global.getIsPilotingSmartphone()) {
                    //Adding fragment to item linearlayout of Modules (depend of selected positon)
                    if ((null == fragment) || (listFragmentsEtapeLivraison.contains(fragment)))
                        return v;

                    holder.linearLayout = (LinearLayout) v.findViewById(R.id.linearLayoutForFrameLayoutLivraison);
                    holder.linearLayoutLivraison = (LinearLayout) v.findViewById(R.id.linearLayoutLivraison);
                    Bitmap bitmap;
                    BitmapDrawable bitmapDrawable;
                    // Under the piloting theme, the selected row switches to the delivery
                    // background.
                    if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.background_list_livraison);

                        bitmapDrawable = new BitmapDrawable(bitmap);
                        bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
                        holder.linearLayoutLivraison.setBackground(bitmapDrawable);
                    }
                    holder.linearLayout.setVisibility(View.VISIBLE);

                    //New FrameLayout to load fragment
                    FrameLayout frameLayoutReplaceFragment = new FrameLayout(mContext);
                    // The new frame is fully transparent, so the row background shows through
                    // around the fragment.
                    frameLayoutReplaceFragment.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT, 1);
                    frameLayoutReplaceFragment.setLayoutParams(params);
                    // FragmentTransaction.replace rejects a container id of 0, so row 0 gets id 1.
                    frameLayoutReplaceFragment.setId(position + 1);//Il ne faut pas que l'ID soit à 0
                    frameLayoutReplaceFragment.setVisibility(View.VISIBLE);

                    holder.linearLayout.setBackgroundColor(Color.parseColor("#AA0000"));
                    // Clears the container so the row holds only the new frame.
                    holder.linearLayout.removeAllViews();
                    holder.linearLayout.addView(frameLayoutReplaceFragment);

                    // Next, every fragment attached earlier is removed, the current one replaces
                    // the frame's content, and it is recorded. After this the attached list holds
                    // one fragment.
                    holder.linearLayout.setVisibility(View.VISIBLE);
                    //Add fragment to transaction
                    if (holder.linearLayout != null) {
                        //remove the previous fragment
                        removeFragmentsEtapeLivraison();
                        //put the new fragment
                        activity.getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.down_from_top, R.anim.down_from_top)
                                .replace(frameLayoutReplaceFragment.getId(), fragment, fragment.getTagForManager())
                                .commit();

                        //Add fragment to list of fragment
                        listFragmentsEtapeLivraison.add(fragment);
                    }

                    scrollToSelectedModule();
                }
            } else {
                // A recycled row may have been the selected one, so its fragment container is
                // hidden and its text colour restored.
                if (holder.linearLayout != null)
                    holder.linearLayout.setVisibility(View.GONE);
                holder.tv.setTextColor(textColor);
                if (Global.getIsPilotingSmartphone()) {
                    holder.linearLayout = (LinearLayout) v.findViewById(R.id.linearLayoutForFrameLayoutLivraison);
                    holder.linearLayoutLivraison = (LinearLayout) v.findViewById(R.id.linearLayoutLivraison);
                    Bitmap bitmap;
                    BitmapDrawable bitmapDrawable;
                    // Restores the mission background the row may have lost while it was selected.
                    if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
                        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.background_list_mission);
                        bitmapDrawable = new BitmapDrawable(bitmap);
                        bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
                        holder.linearLayoutLivraison.setBackground(bitmapDrawable);
                    }
                }
            }
        }
        return v;
    }

    /**
     * Scroll to selected module
     *
     */
    private void scrollToSelectedModule() {
        DeliveryFragment deliveryFragment = new DeliveryFragment();
        // Brings mSelectedPosition to the top of the list, with offset 0, over 500 ms.
        deliveryFragment.mListViewModule.smoothScrollToPositionFromTop(mSelectedPosition, 0, 500);
    }

    /**
     * remove the fragments added to the modules
     */
    public void removeFragmentsEtapeLivraison() {
        // Each attached fragment first gets onBackPressed and is then removed.
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state.
        for (FragmentAdapter fragment : listFragmentsEtapeLivraison) {
            if (fragment != null) {
                fragment.onBackPressed();
                ((MainActivity) mContext).getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        // Emptying the list lets getView attach the current fragment again on the next selection.
        listFragmentsEtapeLivraison.clear();
    }

    /**
     * Callback interface for communication between fragments
     */
    public interface EtapeLivraisonFragmentCallback {
        /**
         * Events relayed to parents from the module fragments embedded in the rows.
         */
        void onArriverSurSite();

        void onFinChargement();

        void onEndOt();

        void onDeclaredAnoSelectedOnSiteFragment();

        void onGoToNextScreenSelectedOnSiteFragment();

        void onDeclaredAnoSelectedDeliveryProgressFragment();

        void onGoToNextScreenSelectedDeliveryProgressFragment();

        void onSignaturePadTouched(boolean isConfirmeable);

        void onGoToNextScreenSelectedSignature();

        void onCartoTouched(boolean isValidMeetingPoint);
    }
}
