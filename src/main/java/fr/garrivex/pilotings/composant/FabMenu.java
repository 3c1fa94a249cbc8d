/*
 * Builds a BoomMenuButton menu of ham buttons from a list of map markers and passes clicks to
 * registered listeners. setMarkers copies the markers and clears the previous builders and custom
 * positions. It then adds one builder per marker, up to ten, and lays them out. One button uses
 * the library's single-ham placement. Larger counts use custom button points in rows of three
 * around the centre, and from seven buttons on they also use custom piece points.
 * onBoomButtonClick maps the clicked builder index back to the copied marker list, so that list
 * and the builders must stay in step.
 */
package fr.garrivex.pilotings.composant;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.here.android.mpa.mapping.MapMarker;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import fr.garrivex.pilotings.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static com.nightonke.boommenu.Util.dp2px;

/**
 * Menu built on a BoomMenuButton with one button per marker. The first nine markers get their own
 * button; if there are more, a tenth button takes their place and asks listeners for the
 * full list.
 */
public class FabMenu implements OnBMClickListener {

    private static final String TAG = FabMenu.class.getName();

    /**
     * Copy of the markers last passed to setMarkers. A clicked button's index is looked up here,
     * so the order must match the order in which builders were added.
     */
    private List<MapMarker> markers;
    /**
     * Every listener added is kept, duplicates included, and each one is called on a click; no
     * method removes one.
     */
    private List<FabMenuListener> listeners;

    private Context context;
    private BoomMenuButton boomMenuButton;

    /**
     * Spacing in pixels between button centres, before the piece margins are added: columns are
     * marginWidth + hamWidth apart and rows are marginHeight + hamHeight apart.
     */
    float marginWidth = dp2px(310);
    float marginHeight = dp2px(90);
    /**
     * Read from the boom button's piece margins once the button is set up in the constructor, and
     * added to the spacings above.
     */
    float hamWidth;
    float hamHeight;

    /**
     * Markers start empty, so the menu has no buttons until setMarkers is called.
     */
    public FabMenu(Context context) {
        this.context = context;
        markers = new ArrayList<>();
        listeners = new ArrayList<>();

        //Initialisation du bouton d'ouverture du menu
        boomMenuButton = new BoomMenuButton(context);
        boomMenuButton.setHamWidth(0);
        boomMenuButton.setNormalColor(ContextCompat.getColor(context, R.color.green_citipav));
        boomMenuButton.setAutoHide(true);
        boomMenuButton.setHighlightedColor(ContextCompat.getColor(context, R.color.green_pressed_flat_citipav));
        // generateButtons builds HamButton builders to match this button type.
        boomMenuButton.setButtonEnum(ButtonEnum.Ham);
        // The add icon is centred in the boom button's frame, which is what the user taps to open
        // the menu.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.ic_add_white);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(frameParams);
        boomMenuButton.addView(imageView);
        // These are read after the button is configured, and the row methods use them for every
        // offset.
        hamWidth = boomMenuButton.getPieceHorizontalMargin();
        hamHeight = boomMenuButton.getPieceVerticalMargin();
    }

    public FabMenu(Context context, Collection<MapMarker> mapMarkers) {
        this(context);
        setMarkers(mapMarkers);
    }

    public FabMenu(Context context, Collection<MapMarker> mapMarkers, FabMenuListener listener) {
        this(context);
        setListener(listener);
        setMarkers(mapMarkers);
    }

    /**
     * Exposed so callers can place the button in their own layout; this class never adds it to a
     * parent.
     */
    public BoomMenuButton getBoomMenuButton() {
        return boomMenuButton;
    }

    /**
     * A null collection throws NullPointerException from the ArrayList copy. The copy keeps later
     * changes to the caller's collection from shifting button indexes.
     */
    public void setMarkers(Collection<MapMarker> mapMarkers) {
        markers = new ArrayList<>(mapMarkers);
        // The row methods only append points, so all three lists are cleared first; without this,
        // a second call would stack the old layout's positions onto the new one.
        boomMenuButton.clearBuilders();
        boomMenuButton.getCustomButtonPlacePositions().clear();
        boomMenuButton.getCustomPiecePlacePositions().clear();
        if (mapMarkers.size() > 0) {
            generateButtons();
            setBoomMenuButtonPlacement();
        } else {
            // With no markers the menu stays empty, because the builders were already cleared
            // above.
            Log.e(TAG, "Could not generate FabMenu's buttons, list is empty");
        }
    }

    public void setListener(FabMenuListener listener) {
        listeners.add(listener);
    }

    public boolean isOpen() {
        return boomMenuButton.isBoomed();
    }

    public void open() {
        boomMenuButton.boom();
    }

    public void close() {
        boomMenuButton.reboom();
    }

    public void closeImmediately() {
        boomMenuButton.reboomImmediately();
    }

    /**
     * Builders are added in marker order, so button index i stands for markers.get(i) when i is
     * below 9. The loop stops after the tenth builder. For example, 15 markers give 9 marker
     * buttons plus 1 list button.
     */
    private void generateButtons() {
        for (int i = 0; i < markers.size(); i++) {
            final MapMarker marker = markers.get(i);
            if (i < 9) {
                boomMenuButton.addBuilder(
                        new HamButton.Builder()
                                .normalColor(ContextCompat.getColor(context, R.color.green_citipav_light))
                                .normalImageDrawable(new BitmapDrawable(marker.getIcon().getBitmap()))
                                .normalText(marker.getTitle())
                                .listener(this));
            } else {
                // The list button reuses the add icon and has no text.
                boomMenuButton.addBuilder(
                        new HamButton.Builder()
                                .normalColor(ContextCompat.getColor(context, R.color.green_citipav_light))
                                .normalImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_add_white))
                                .listener(this));
                break;
            }
        }
    }

    private void setBoomMenuButtonPlacement() {
        // Capping at ten matches the builder count from generateButtons, so each case adds exactly
        // as many custom button points as there are buttons. Counts of 2 and 3 get one row, 4 to 6
        // two rows, 7 to 9 three rows, and 10 a fourth row holding only the list button.
        int markerCount = markers.size();
        if (markerCount > 10) {
            markerCount = 10;
        }
        switch (markerCount) {
            case 1:
                // A single button uses the library's own placement, so no custom points are added.
                boomMenuButton.setButtonPlaceEnum(ButtonPlaceEnum.HAM_1);
                boomMenuButton.setPiecePlaceEnum(PiecePlaceEnum.HAM_1);
                break;
            case 2:
                // Cases 2 to 6 keep the library's ham piece layout for their count; only the
                // button points are custom.
                generateFirstRow();
                boomMenuButton.setPiecePlaceEnum(PiecePlaceEnum.HAM_2);
                break;
            case 3:
                generateFirstRow();
                boomMenuButton.setPiecePlaceEnum(PiecePlaceEnum.HAM_3);
                break;
            case 4:
                generateFirstRow();
                generateSecondRow();
                boomMenuButton.setPiecePlaceEnum(PiecePlaceEnum.HAM_4);
                break;
            case 5:
                generateFirstRow();
                generateSecondRow();
                boomMenuButton.setPiecePlaceEnum(PiecePlaceEnum.HAM_5);
                break;
            case 6:
                generateFirstRow();
                generateSecondRow();
                boomMenuButton.setPiecePlaceEnum(PiecePlaceEnum.HAM_6);
                break;
            case 7:
                // No piece enum is set for 7 to 10, because generateThirdRow switches pieces to
                // Custom and supplies one piece point per button.
                generateFirstRow();
                generateSecondRow();
                generateThirdRow();
                break;
            case 8:
                generateFirstRow();
                generateSecondRow();
                generateThirdRow();
                break;
            case 9:
                generateFirstRow();
                generateSecondRow();
                generateThirdRow();
                break;
            case 10:
                generateFirstRow();
                generateSecondRow();
                generateThirdRow();
                generateLastRow();
                break;
        }
    }

    /*
      Génération de la première ligne
    */
    private void generateFirstRow() {
        // Switching to Custom is what makes the point lists take effect; every count from 2 upward
        // passes through here.
        boomMenuButton.setButtonPlaceEnum(ButtonPlaceEnum.Custom);
        // This tests the full list size, not the capped count, so any size above 3, 15 included,
        // takes the last branch. Example: two markers sit at x = -marginWidth/2 and
        // +marginWidth/2, which is 310 dp apart, both at y = 0.
        if (markers.size() == 2) {
            boomMenuButton.getCustomButtonPlacePositions().add(new PointF(-marginWidth / 2, 0f));
            boomMenuButton.getCustomButtonPlacePositions().add(new PointF(marginWidth / 2, 0f));
        } else if (markers.size() == 3) {
            boomMenuButton.getCustomButtonPlacePositions().add(new PointF(-marginWidth - hamWidth, 0));
            boomMenuButton.getCustomButtonPlacePositions().add(new PointF(0, 0));
            boomMenuButton.getCustomButtonPlacePositions().add(new PointF(marginWidth + hamWidth, 0));
        } else {
            // Four or more buttons start one row above centre, at y = -(marginHeight + hamHeight),
            // so later rows fill the centre line and below.
            boomMenuButton.getCustomButtonPlacePositions().add(new PointF(-marginWidth - hamWidth, -marginHeight - hamHeight));
            boomMenuButton.getCustomButtonPlacePositions().add(new PointF(0, -marginHeight - hamHeight));
            boomMenuButton.getCustomButtonPlacePositions().add(new PointF(marginWidth + hamWidth, -marginHeight - hamHeight));
        }
    }

    /*
      Génération de la deuxième ligne
     */
    private void generateSecondRow() {
        // Each check adds the next column only when a button exists for it. With five markers, the
        // fourth and fifth buttons go left and centre, and the right slot stays empty.
        if (markers.size() > 3) {
            boomMenuButton.getCustomButtonPlacePositions().add(new PointF(-marginWidth - hamWidth, 0));
        }
        if (markers.size() > 4) {
            boomMenuButton.getCustomButtonPlacePositions().add(new PointF(0, 0));
        }
        if (markers.size() > 5) {
            boomMenuButton.getCustomButtonPlacePositions().add(new PointF(marginWidth + hamWidth, 0));
        }
    }

    /*
      Génération de la troisième ligne
     */
    private void generateThirdRow() {
        if (markers.size() > 6) {
            // Seven piece points are added at once because seven is the smallest count that
            // reaches here. The next two checks add one more each, keeping piece points equal to
            // buttons: 7, 8, 9, then 10 after generateLastRow.
            boomMenuButton.setPiecePlaceEnum(PiecePlaceEnum.Custom);
            boomMenuButton.getCustomPiecePlacePositions().add(new PointF(dp2px(3), dp2px(3)));
            boomMenuButton.getCustomPiecePlacePositions().add(new PointF(dp2px(3), dp2px(2)));
            boomMenuButton.getCustomPiecePlacePositions().add(new PointF(dp2px(3), dp2px(1)));
            boomMenuButton.getCustomPiecePlacePositions().add(new PointF(dp2px(3), dp2px(0)));
            boomMenuButton.getCustomPiecePlacePositions().add(new PointF(dp2px(3), dp2px(-1)));
            boomMenuButton.getCustomPiecePlacePositions().add(new PointF(dp2px(-3), dp2px(-2)));
            boomMenuButton.getCustomPiecePlacePositions().add(new PointF(dp2px(-3), dp2px(-3)));
            // The third row sits below centre at y = marginHeight + hamHeight, mirroring the first
            // row.
            boomMenuButton.getCustomButtonPlacePositions().add(new PointF(-marginWidth - hamWidth, marginHeight + hamHeight));
        }
        if (markers.size() > 7) {
            boomMenuButton.getCustomPiecePlacePositions().add(new PointF(dp2px(-3), dp2px(-4)));
            boomMenuButton.getCustomButtonPlacePositions().add(new PointF(0, marginHeight + hamHeight));
        }
        if (markers.size() > 8) {
            boomMenuButton.getCustomPiecePlacePositions().add(new PointF(dp2px(-3), dp2px(5)));
            boomMenuButton.getCustomButtonPlacePositions().add(new PointF(marginWidth + hamWidth, marginHeight + hamHeight));
        }
    }

    /*
     Génération de la quatrième ligne
    */
    private void generateLastRow() {
        if (markers.size() >= 10) {
            boomMenuButton.getCustomPiecePlacePositions().add(new PointF(dp2px(-4), dp2px(5)));
            // The list button gets a lone centred slot two row steps below centre, at y = 2 ×
            // (marginHeight + hamHeight).
            boomMenuButton.getCustomButtonPlacePositions().add(new PointF(0, marginHeight * 2 + hamHeight * 2));
        }
    }

    @Override
    public void onBoomButtonClick(int index) {
        if (listeners.isEmpty()) {
            Log.w(TAG, "No lister found for FabMenu, maybe you should add one");
        } else {
            // Index 9 is always the list button, never a marker. The menu is closed at once
            // before listeners are told, so the list they open is not covered by the animation.
            if (index == 9) {
                boomMenuButton.reboomImmediately();
                for (FabMenuListener listener : listeners) {
                    listener.onBavListAsked();
                }
            } else {
                for (FabMenuListener listener : listeners) {
                    // Called once per registered listener, in the order the listeners were added.
                    listener.onMarkerSelected(markers.get(index));
                }
            }
        }
    }

    /**
     * Listener of the menu's buttons.
     * 2 methods: markers selection or all markers list (maximum 9 first buttons)
     */
    public interface FabMenuListener {

        /**
         * Receives the marker whose button was clicked, taken from the copy made by setMarkers.
         */
        void onMarkerSelected(MapMarker marker);

        /**
         * Called when the tenth button is clicked, after the menu has been closed without
         * animation.
         */
        void onBavListAsked();

    }
}
