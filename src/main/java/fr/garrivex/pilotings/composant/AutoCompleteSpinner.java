/*
 * Combines an autocomplete text field and a toggle button into one widget. Typing opens the
 * dropdown only once the text has at least 3 characters, while the button can force it open at any
 * length. The inner text view keeps its own dropdown-showing flag through its show and dismiss
 * paths. It also keeps a dirty flag that typing sets and picking an item clears; focus changes
 * report that flag to an optional state listener. The button's activated state follows the popup:
 * its own clicks toggle it, and on API 17 and up a dismiss clears it.
 */
package fr.garrivex.pilotings.composant;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import fr.garrivex.android.util.SimpleSpinnerAdapter;
import fr.garrivex.pilotings.R;

public class AutoCompleteSpinner extends RelativeLayout {

    /**
     * Called on each focus gain or loss of the text view; contentDirty is true once the text has
     * changed since the last item pick.
     */
    public interface StateListener {
        void onAutocompleteFocusChanged(View v, boolean hasFocus, boolean contentDirty);
    }

    private AutoCompleteTextView autoCompleteTextView;
    private ImageButton dropDownBtn;

    public AutoCompleteSpinner(Context context) {
        super(context);
        init();
    }

    public AutoCompleteSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoCompleteSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflates into this layout, which must contain btn_dropdown and an autocomplete_view of
        // the nested AutoCompleteTextView type, as the cast requires.
        inflate(getContext(), R.layout.autocomplete_spinner_view, this);
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autocomplete_view);
        dropDownBtn = (ImageButton) findViewById(R.id.btn_dropdown);
        // The dismiss listener exists only from API 17; below that, the button stays activated
        // when the popup closes by itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            autoCompleteTextView.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dropDownBtn.setActivated(false);
                }
            });
        }
        dropDownBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the actual popup state. The button forces the dropdown open even
                // with fewer than 3 characters.
                if (autoCompleteTextView.isPopupShowing()) {
                    v.setActivated(false);
                    autoCompleteTextView.dismissDropDown();
                } else {
                    v.setActivated(true);
                    autoCompleteTextView.showDropDown(true);
                }
            }
        });

    }

    /**
     * Reset the content view.
     */
    public void reset() {
        if (autoCompleteTextView == null) return;
        // This passes through onTextChanged: it marks the content dirty and closes the dropdown,
        // since 0 < 3.
        autoCompleteTextView.setText("");
    }

    /**
     * @return the AutocompleteTextView view
     */
    public AutoCompleteTextView getAutoCompleteTextView() {
        return autoCompleteTextView;
    }

    public void setDropDownWidth(int width) {
        autoCompleteTextView.setDropDownWidth(width);
    }

    public Object getItemById(int id) {
        // Requires a SimpleSpinnerAdapter to be set, since getAdapter casts to that type.
        return autoCompleteTextView.getAdapter().getItemById(id);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener onItemClickListener) {
        // Two wrappers run in order: the inner view's override first clears the dirty flag, then
        // this wrapper calls the given listener and closes the dropdown, which also resets the
        // showing flag.
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickListener.onItemClick(parent, view, position, id);
                autoCompleteTextView.dismissDropDown();
            }
        });
    }

    public void setStateListener(StateListener stateListener) {
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setStateListener(stateListener);
        }
    }

    public static class AutoCompleteTextView extends AppCompatAutoCompleteTextView {

        /**
         * Set by every text change, cleared only by an item click, and passed to the state
         * listener on focus changes.
         */
        private boolean contentDirty;
        private StateListener stateListener;

        public void setStateListener(@Nullable StateListener stateListener) {
            this.stateListener = stateListener;
        }

        public AutoCompleteTextView(Context context) {
            super(context);
        }

        public AutoCompleteTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public AutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            super.onTextChanged(text, start, lengthBefore, lengthAfter);
            contentDirty = true;
            // Uses the full length of the text, not the end of the changed range.
            if (text.length() < 3) { // Hide the dropdown if string length less than 3 characters
                // Uses the flag kept by showDropDownInternal and dismissDropDown, not the popup's
                // own state.
                if (isDropdownShowing()) {
                    dismissDropDown();
                }
            }
        }

        @Override
        public void showDropDown() {
            // Length gate for the plain path: with "ab" it returns without showing, while "abc"
            // shows the popup and sets the flag.
            if (getText().length() < 3) {
                return;
            }
            showDropDownInternal();
        }

        @Override
        protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
            if (stateListener != null) {
                stateListener.onAutocompleteFocusChanged(this, focused, contentDirty);
            }
        }

        /**
         * The button passes true to bypass the length gate; false behaves like the plain
         * showDropDown.
         */
        public void showDropDown(boolean forceShowDropDown) {
            if (forceShowDropDown) {
                showDropDownInternal();
            } else {
                showDropDown();
            }
        }

        /**
         * Set by showDropDownInternal and cleared by dismissDropDown and setAdapter.
         */
        private boolean isDropdownShowing;

        private void showDropDownInternal() {
            isDropdownShowing = true;
            super.showDropDown();
        }

        @Override
        public void dismissDropDown() {
            isDropdownShowing = false;
            super.dismissDropDown();
        }

        public boolean isDropdownShowing() {
            return isDropdownShowing;
        }

        /**
         * Always true, so the base widget filters at any length; the 3-character rule is kept in
         * showDropDown and onTextChanged instead.
         */
        @Override
        public boolean enoughToFilter() {
            return true;
        }

        @Override
        public SimpleSpinnerAdapter getAdapter() {
            return (SimpleSpinnerAdapter) super.getAdapter();
        }

        @Override
        public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
            super.setAdapter(adapter);
            // Cleared after the base call, so a newly set adapter starts with the flag false
            // whatever the earlier popup state was.
            isDropdownShowing = false;
        }

        @Override
        public void setOnItemClickListener(final AdapterView.OnItemClickListener onItemClickListener) {
            super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Cleared before the caller's listener runs, so a focus change caused by that
                    // listener already reports clean content.
                    contentDirty = false;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            });
        }
    }


}
