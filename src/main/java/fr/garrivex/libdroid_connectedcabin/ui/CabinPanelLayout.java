/*
 * Extends a sliding-up panel with a strip of compact module views and a content fragment in the
 * bottom panel. onFinishInflate appends the panel layout and finds the strip; setCabinManager then
 * installs a CabinFragment and fills the strip, so it must come after inflation for the strip to
 * appear. Collapsing the panel clears the content and stops the modules; dragging out of the
 * collapsed state rebuilds the content and starts them. The strip follows module enable and
 * disable events through a listener registered on the manager.
 */
package fr.garrivex.libdroid_connectedcabin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.R;

import java.util.List;

public class CabinPanelLayout extends SlidingUpPanelLayout {

    /**
     * The content fragment, when it implements CabinPanelContent; while null, panel state changes
     * do nothing.
     */
    private CabinPanelContent cabinPanelContent;

    private CabinManager cabinManager;
    private ViewGroup compactViewContainer;

    public CabinPanelLayout(Context context) {
        this(context, null);
    }

    public CabinPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CabinPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        addPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                if (cabinPanelContent != null) {
                    if (newState.equals(PanelState.COLLAPSED)) {
                        stopCabin();
                    }
                    else if(previousState.equals(PanelState.COLLAPSED) && (newState.equals(PanelState.DRAGGING))) {
                        resumeCabin();
                    }
                }
            }
        });
    }

    private void createCompactView() {
        // Needs both the inflated strip and the manager, so nothing happens until onFinishInflate
        // and setCabinManager have both run.
        if (compactViewContainer == null || cabinManager == null)
            return;


        // Cleared first so a repeated call starts from an empty strip.
        compactViewContainer.removeAllViews();

        // Only service modules get a compact view at start.
        List<CabinManager.ModuleInfo> activeModules = cabinManager.getModulesInfo(module -> module.getState()==CabinManager.ModuleInfo.STATE_SERVICE);

        for (CabinManager.ModuleInfo moduleInfo : activeModules) {
            addCompactViewItem(moduleInfo);
        }

        // listen for future state's change
        cabinManager.addModulesStateListener(new CabinManager.ModulesStateListener() {
            @Override
            public void onModuleEnabled(CabinManager.ModuleInfo moduleInfo) {
                // Added whatever the module's new state; the tag check in addCompactViewItem keeps
                // a module from appearing twice.
                addCompactViewItem(moduleInfo);
            }

            @Override
            public void onModuleDisabled(CabinManager.ModuleInfo moduleInfo) {
                // A disable event only removes the item when the module is now disabled.
                if (moduleInfo.getState()==CabinManager.ModuleInfo.STATE_DISABLED) {
                    removeCompactViewItem(moduleInfo);
                }
            }
        });

    }

    private void addCompactViewItem(CabinManager.ModuleInfo moduleInfo) {
        // Items are tagged with the module id, so a second enable for the same module is ignored.
        if (getCompactViewItem(moduleInfo)!=null) // item already added
            return;

        View view = cabinManager.createView(getContext(),moduleInfo.getId(), CabinViewTag.TAG_COMPACT);
        // A null view from createView is skipped, leaving that module with no compact item.
        if (view!=null) {
            view.setTag(generateCompactViewTag(moduleInfo));
            addCompactViewItem(view);
        }
    }

    private void removeCompactViewItem(CabinManager.ModuleInfo moduleInfo) {
        if (compactViewContainer==null)
            return;

        View view = getCompactViewItem(moduleInfo);
        if (view!=null) {
            compactViewContainer.removeView(view);
        }
    }

    private View getCompactViewItem(CabinManager.ModuleInfo moduleInfo) {
        return compactViewContainer.findViewWithTag(generateCompactViewTag(moduleInfo));
    }

    private Object generateCompactViewTag(CabinManager.ModuleInfo moduleInfo) {
        return "compact_"+moduleInfo.getId();
    }

    private void addCompactViewItem(View view) {
        // Each item fills the strip's height; freshly made params let the view keep its own width.
        if (view.getLayoutParams()!=null)
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        else {
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        compactViewContainer.addView(view);
    }

    private void resumeCabin() {
        cabinPanelContent.resetContent();

        if (cabinManager!=null)
            cabinManager.startAll();
    }

    protected void stopCabin() {
        cabinPanelContent.clearContent();

        if (cabinManager!=null)
            cabinManager.stopAll();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.cabin_panel, this, false);
        // The panel layout is appended after any children from XML, and dragging is limited to its
        // drag handle.
        addView(view, getChildCount());
        setDragView(R.id.drag);
        compactViewContainer = findViewById(R.id.compactViewContainer);
    }

    public void setCabinManager(CabinManager cabinManager) {
        this.cabinManager = cabinManager;

        // creating the rest of the home view (as a fragment)
        Fragment fragment = getContentFragment(cabinManager);
        // Only a fragment implementing CabinPanelContent is wired to the panel state listener.
        if (fragment instanceof CabinPanelContent)
            cabinPanelContent = (CabinPanelContent) fragment;

        // The fragment is placed only when the context is an AppCompatActivity; commit schedules
        // the transaction, so the fragment's view may not exist yet when this method returns.
        if (getContext() instanceof AppCompatActivity) {
            FragmentManager manager = ((AppCompatActivity)getContext()).getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.bottom_panel_container, fragment);
            transaction.commit();
        }

        createCompactView();
    }

    private Fragment getContentFragment(CabinManager cabinManager) {
        return new CabinFragment(cabinManager);
    }

   interface CabinPanelContent {
        void resetContent();
        void clearContent();
    }
}
