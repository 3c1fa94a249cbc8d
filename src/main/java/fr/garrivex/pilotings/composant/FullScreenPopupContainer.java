/*
 * Holds pending popup contents, at most one per alert type, and shows the highest-priority one in
 * a single FullScreenPopup inflated lazily from a ViewStub. addContent only stores a content; a
 * caller applies one through getPopup().setContent and shows it with showPopup. Each hide method
 * removes content from the map, then either hides the popup or fills it with the next top content.
 * onBackPressed lets the hosting screen hand back presses to the popup first.
 */
package fr.garrivex.pilotings.composant;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.pilotings.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class FullScreenPopupContainer extends ConstraintLayout {

    /**
     * Keyed by alert type, so adding a second content of the same type replaces the first.
     */
    private final ConcurrentHashMap<FullScreenPopupContent.AlertType, FullScreenPopupContent> popupContents = new ConcurrentHashMap<>();
    private FullScreenPopup fullScreenPopup;

    //ButterKnife
    @BindView(R.id.view_stub)
    ViewStub viewStub;
    private Unbinder unbinder;

    public FullScreenPopupContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflates this view's own layout, which holds the stub bound below.
        inflate(context, R.layout.container_popup_full_screen, this);
    }

    /**
     * Applies no content; the popup shows whatever setContent last gave it. Buttons are enabled
     * again on each call.
     */
    public void showPopup() {
        if (fullScreenPopup == null) {
            // Inflating replaces the stub in the layout, so this happens once; later calls only
            // change visibility.
            fullScreenPopup = (FullScreenPopup) viewStub.inflate();
        } else {
            fullScreenPopup.setVisibility(VISIBLE);
        }
        fullScreenPopup.setButtonsEnabled(true);
    }

    public FullScreenPopup getPopup() {
        if (fullScreenPopup == null) {
            // Inflated hidden on first use, so a caller can set content before calling showPopup.
            fullScreenPopup = (FullScreenPopup) viewStub.inflate();
            fullScreenPopup.setVisibility(GONE);
        }
        return fullScreenPopup;
    }

    /**
     * If the popup is not inflated yet, only the content is removed. After the removal it either
     * hides or shows the next content in priority order.
     */
    private void hidePopup(@NonNull FullScreenPopupContent content) {
        // Removes the map entry whose value equals this content. equals is not overridden, so it
        // must be the same instance that was added.
        popupContents.values().remove(content);
        if (fullScreenPopup == null) {
            return;
        }
        if (popupContents.isEmpty()) {
            fullScreenPopup.setVisibility(GONE);
        } else {
            fullScreenPopup.setContent(getTopContent());
        }
    }

    public void hideAllPopups() {
        popupContents.clear();
        if (fullScreenPopup != null) {
            fullScreenPopup.setVisibility(GONE);
        }
    }

    public void hideTopPopup() {
        FullScreenPopupContent topContent = getTopContent();
        if (topContent != null) {
            hidePopup(topContent);
        }
    }

    public void hidePopupOfType(@NonNull FullScreenPopupContent.AlertType type) {
        // A type has at most one entry, so this removes at most one content.
        for (FullScreenPopupContent content : popupContents.values()) {
            if (content.getAlertType() == type) {
                hidePopup(content);
            }
        }
    }

    public void addContent(FullScreenPopupContent.AlertType alertType, FullScreenPopupContent fullScreenPopupContent) {
        popupContents.put(alertType, fullScreenPopupContent);
    }

    public FullScreenPopupContent getTopContent() {
        // Returns null when empty. Sorting uses compareTo, which is the AlertType declaration
        // order: with CONFIG and CIRCUIT both stored, CIRCUIT is returned.
        List<FullScreenPopupContent> fullScreenPopupContents = new ArrayList<>(popupContents.values());
        if (fullScreenPopupContents.isEmpty()) {
            return null;
        }
        Collections.sort(fullScreenPopupContents);
        return fullScreenPopupContents.get(0);
    }

    public boolean onBackPressed() {
        // Returns true when the back press was used to remove the top content, so the caller
        // should not handle it further.
        if (null != fullScreenPopup && fullScreenPopup.getVisibility() == VISIBLE && fullScreenPopup.isCancelable()) {
            hideTopPopup();
            return true;
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the stub once the container's children are in place.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The stub leaves the layout once inflated, so only a popup not inflated yet needs it.
        if (unbinder == null && fullScreenPopup == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the binding lets the next attach bind again while the stub is still in the
        // layout.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
