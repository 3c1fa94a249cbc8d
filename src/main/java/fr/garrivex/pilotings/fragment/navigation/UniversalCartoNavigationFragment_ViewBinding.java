/*
 * Connects the view fields of UniversalCartoNavigationFragment to views in an inflated hierarchy
 * and later clears them, through ButterKnife's Unbinder. The constructor looks up every listed id
 * under the given source view and writes each result straight into the fragment's package-visible
 * fields. It fails fast if any id is absent or holds a view of the wrong class. unbind() reverses
 * this by nulling the same fields and dropping its reference to the fragment, so one binding
 * instance can be released once only. The constructor runs on the UI thread after the layout
 * holding these ids is in place.
 */
package fr.garrivex.pilotings.fragment.navigation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.composant.FullScreenPopupContainer;
import fr.garrivex.pilotings.composant.MenuView;
import fr.garrivex.pilotings.composant.MiniSlidingPanel;
import fr.garrivex.pilotings.fragment.navigation.universal.MapProgressDialog;

public class UniversalCartoNavigationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind() resets it to null, and that
   * null value is how a second unbind call is detected.
   */
  private UniversalCartoNavigationFragment target;

  /**
   * Takes the fragment to fill and the root view to search. source must already contain every id
   * below, because each lookup is required and throws IllegalStateException naming the field when
   * the view is missing or cannot be cast to the requested class.
   */
  @UiThread
  public UniversalCartoNavigationFragment_ViewBinding(UniversalCartoNavigationFragment target,
      View source) {
    // Kept so that unbind() can later reach the same fragment.
    this.target = target;

    // The main container is requested as the fragment's nested ContainerView type, so the view at
    // mainRelativeLayout must be that class or a subclass. Lookups run top to bottom and the first
    // failure throws, leaving earlier fields assigned and later ones untouched.
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.mainRelativeLayout, "field 'mainContainer'", UniversalCartoNavigationFragment.ContainerView.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.mapContainer, "field 'mapContainer'", ViewGroup.class);
    target.m_TextViewWait = Utils.findRequiredViewAsType(source, R.id.textViewWaitLoad, "field 'm_TextViewWait'", TextView.class);
    target.mImageViewRipperLeft = Utils.findRequiredViewAsType(source, R.id.imageViewLeftRipper, "field 'mImageViewRipperLeft'", ImageView.class);
    target.mImageViewRipperRight = Utils.findRequiredViewAsType(source, R.id.imageViewRightRipper, "field 'mImageViewRipperRight'", ImageView.class);
    target.mTextViewCircuitAction = Utils.findRequiredViewAsType(source, R.id.textViewCircuitAction, "field 'mTextViewCircuitAction'", TextView.class);
    target.mTextViewDistance = Utils.findRequiredViewAsType(source, R.id.textViewDistance, "field 'mTextViewDistance'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewTitleInfo = Utils.findRequiredViewAsType(source, R.id.textViewTitleInfo, "field 'mTextViewTitleInfo'", TextView.class);
    target.mImageViewManoeuvre = Utils.findRequiredViewAsType(source, R.id.imageViewLogoAction, "field 'mImageViewManoeuvre'", ImageView.class);
    target.mtextViewETA = Utils.findRequiredViewAsType(source, R.id.textViewETA, "field 'mtextViewETA'", TextView.class);
    target.mtextViewDistArrival = Utils.findRequiredViewAsType(source, R.id.textViewDistArrival, "field 'mtextViewDistArrival'", TextView.class);
    target.mtextViewTimeToArrival = Utils.findRequiredViewAsType(source, R.id.textViewTimeToArrival, "field 'mtextViewTimeToArrival'", TextView.class);
    // MapProgressDialog binds its own children in its constructor. By the time this lookup finds
    // it, its progress bar and message text are already wired.
    target.mapProgressDialog = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mapProgressDialog'", MapProgressDialog.class);
    target.mLinearLayoutBottomPanel = Utils.findRequiredViewAsType(source, R.id.linearLayoutBottomPanel, "field 'mLinearLayoutBottomPanel'", LinearLayout.class);
    target.mlinearLayoutBottomPanelForGuidance = Utils.findRequiredViewAsType(source, R.id.linearLayoutBottomPanelForGuidance, "field 'mlinearLayoutBottomPanelForGuidance'", LinearLayout.class);
    target.bottomPanelContainer = Utils.findRequiredViewAsType(source, R.id.bottomPanelContainer, "field 'bottomPanelContainer'", ViewGroup.class);
    target.mTextViewPointNoirMessage = Utils.findRequiredViewAsType(source, R.id.textViewPointNoirMessage, "field 'mTextViewPointNoirMessage'", TextView.class);
    // Bound through the id myImageTextViewVitesse, whose name does not match the field, so
    // searching layouts for the field name will not find it. The view there must extend TextView.
    target.mTextViewPointNoirVitesse = Utils.findRequiredViewAsType(source, R.id.myImageTextViewVitesse, "field 'mTextViewPointNoirVitesse'", TextView.class);
    target.mImageViewPointNoirDanger = Utils.findRequiredViewAsType(source, R.id.imageViewPointNoirsDanger, "field 'mImageViewPointNoirDanger'", ImageView.class);
    target.mImageViewPointNoirVitesse = Utils.findRequiredViewAsType(source, R.id.imageViewPointNoirsVitesse, "field 'mImageViewPointNoirVitesse'", ImageView.class);
    target.mImageViewBtStartStopTournee = Utils.findRequiredViewAsType(source, R.id.imageViewBtStartStopTournee, "field 'mImageViewBtStartStopTournee'", ImageView.class);
    target.mImageViewBtStopGuidage = Utils.findRequiredViewAsType(source, R.id.imageViewBtStopGuidage, "field 'mImageViewBtStopGuidage'", ImageView.class);
    // The field is typed ImageView, so any ImageView subclass at imageButtonMenu satisfies the
    // cast.
    target.mImageButtonMenu = Utils.findRequiredViewAsType(source, R.id.imageButtonMenu, "field 'mImageButtonMenu'", ImageView.class);
    target.mTextViewHeaderInfoLeft = Utils.findRequiredViewAsType(source, R.id.textHeaderInfoLeft, "field 'mTextViewHeaderInfoLeft'", TextView.class);
    target.mTextViewHeaderInfoRight = Utils.findRequiredViewAsType(source, R.id.textHeaderInfoRight, "field 'mTextViewHeaderInfoRight'", TextView.class);
    target.mTextViewNbBacLeft = Utils.findRequiredViewAsType(source, R.id.textViewLeftNbBac, "field 'mTextViewNbBacLeft'", TextView.class);
    target.mTextViewNbBacRight = Utils.findRequiredViewAsType(source, R.id.textViewRightNbBac, "field 'mTextViewNbBacRight'", TextView.class);
    target.mButtonSoundAndLight = Utils.findRequiredViewAsType(source, R.id.imageViewBtSoundAndLight, "field 'mButtonSoundAndLight'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'titleLayout'", ViewGroup.class);
    target.headerInfoLayout = Utils.findRequiredViewAsType(source, R.id.layoutHeaderInfo, "field 'headerInfoLayout'", ViewGroup.class);
    target.mtextViewSpeed = Utils.findRequiredViewAsType(source, R.id.textViewSpeed, "field 'mtextViewSpeed'", TextView.class);
    // The full and compact menus are two separate MenuView instances with different ids, and both
    // must be present in the layout.
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_carto, "field 'menuLayout'", MenuView.class);
    target.menuCompactLayout = Utils.findRequiredViewAsType(source, R.id.menu_carto_compact, "field 'menuCompactLayout'", MenuView.class);
    target.manoeuvreLayout = Utils.findRequiredViewAsType(source, R.id.linearLayoutNextStepInformations, "field 'manoeuvreLayout'", ViewGroup.class);
    target.alertMsgText = Utils.findRequiredViewAsType(source, R.id.alertMsgText, "field 'alertMsgText'", TextView.class);
    target.alertIcon = Utils.findRequiredViewAsType(source, R.id.imageViewAlerteAlgo, "field 'alertIcon'", ImageView.class);
    target.topPageContainer = Utils.findRequiredViewAsType(source, R.id.topPageContainer, "field 'topPageContainer'", ViewGroup.class);
    // These image views are requested as AppCompatImageView, so the inflated view at each of these
    // ids must be that class or a subclass.
    target.inMapCabinCloseTopPage = Utils.findRequiredViewAsType(source, R.id.inMapCabinCloseTopPage, "field 'inMapCabinCloseTopPage'", AppCompatImageView.class);
    target.centerBtn = Utils.findRequiredViewAsType(source, R.id.centerBtn, "field 'centerBtn'", AppCompatImageView.class);
    // Untyped lookup: it checks only that the view is present, and the result is a plain View
    // stored without any class check.
    target.progressBar = Utils.findRequiredView(source, R.id.progressBarLoad, "field 'progressBar'");
    target.inMapCabinContainer = Utils.findRequiredViewAsType(source, R.id.inMapCabinContainer, "field 'inMapCabinContainer'", ViewGroup.class);
    target.inMapMiniSlidingPanel = Utils.findRequiredViewAsType(source, R.id.inMapSlidingPanel, "field 'inMapMiniSlidingPanel'", MiniSlidingPanel.class);
    target.inMapCabinPreviewContainer = Utils.findRequiredViewAsType(source, R.id.inMapCabinPreviewContainer, "field 'inMapCabinPreviewContainer'", ViewGroup.class);
    target.inMapCabinCompactContainer = Utils.findRequiredViewAsType(source, R.id.inMapCabinCompactContainer, "field 'inMapCabinCompactContainer'", ViewGroup.class);
    target.inMapCabinExpandBtn = Utils.findRequiredViewAsType(source, R.id.inMapCabinExpandBtn, "field 'inMapCabinExpandBtn'", AppCompatImageView.class);
    // Last lookup. Once it returns, every field above holds a view from source.
    target.fullScreenPopupContainer = Utils.findRequiredViewAsType(source, R.id.fullScreen_popup_container, "field 'fullScreenPopupContainer'", FullScreenPopupContainer.class);
  }

  /**
   * Releases the view references so the fragment does not keep the old hierarchy reachable after
   * its views are gone. A second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so this.target can be cleared before the fields are, which makes any
    // repeat call fail at the null check.
    UniversalCartoNavigationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound. Fragment code that reads any of them after
    // unbind() sees null.
    target.mainContainer = null;
    target.mapContainer = null;
    target.m_TextViewWait = null;
    target.mImageViewRipperLeft = null;
    target.mImageViewRipperRight = null;
    target.mTextViewCircuitAction = null;
    target.mTextViewDistance = null;
    target.mTextViewTitle = null;
    target.mTextViewTitleInfo = null;
    target.mImageViewManoeuvre = null;
    target.mtextViewETA = null;
    target.mtextViewDistArrival = null;
    target.mtextViewTimeToArrival = null;
    target.mapProgressDialog = null;
    target.mLinearLayoutBottomPanel = null;
    target.mlinearLayoutBottomPanelForGuidance = null;
    target.bottomPanelContainer = null;
    target.mTextViewPointNoirMessage = null;
    target.mTextViewPointNoirVitesse = null;
    target.mImageViewPointNoirDanger = null;
    target.mImageViewPointNoirVitesse = null;
    target.mImageViewBtStartStopTournee = null;
    target.mImageViewBtStopGuidage = null;
    target.mImageButtonMenu = null;
    target.mTextViewHeaderInfoLeft = null;
    target.mTextViewHeaderInfoRight = null;
    target.mTextViewNbBacLeft = null;
    target.mTextViewNbBacRight = null;
    target.mButtonSoundAndLight = null;
    target.titleLayout = null;
    target.headerInfoLayout = null;
    target.mtextViewSpeed = null;
    target.menuLayout = null;
    target.menuCompactLayout = null;
    target.manoeuvreLayout = null;
    target.alertMsgText = null;
    target.alertIcon = null;
    target.topPageContainer = null;
    target.inMapCabinCloseTopPage = null;
    target.centerBtn = null;
    target.progressBar = null;
    target.inMapCabinContainer = null;
    target.inMapMiniSlidingPanel = null;
    target.inMapCabinPreviewContainer = null;
    target.inMapCabinCompactContainer = null;
    target.inMapCabinExpandBtn = null;
    target.fullScreenPopupContainer = null;
  }
}
