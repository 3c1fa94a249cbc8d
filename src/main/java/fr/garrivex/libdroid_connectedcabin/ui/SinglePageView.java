/*
 * Lays out one page of module cells in a flexbox of at most two wrapped rows, each row half the
 * page height. It keeps its own copy of its module slice and rebuilds every cell from it; clicking
 * a module swaps the grid for its details view until closed. It listens to module enable and
 * disable events, updates its copy and asks the pager through PagerCallback to re-page when counts
 * change.
 */
package fr.garrivex.libdroid_connectedcabin.ui;

import android.content.Context;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

import fr.garrivex.libdroid_connectedcabin.CabinManager;

import java.util.ArrayList;
import java.util.List;

public class SinglePageView  extends FlexboxLayout  implements CellView.ActionListener, CabinManager.ModulesStateListener, DetailsView.DetailsCallback {

    private final List<CabinManager.ModuleInfo> modulesInfo = new ArrayList<>();
    private final CabinManager cabinManager;

    public SinglePageView(Context context, CabinManager cabinManager, List<CabinManager.ModuleInfo> moduleInfoList, int maxItemsCount) {
        super(context);

        // Copied, so later changes to the adapter's list do not alter this page.
        modulesInfo.addAll(moduleInfoList);
        this.cabinManager = cabinManager;
        this.maxItemsCount = maxItemsCount;

        init();
    }

    interface PagerCallback {
        void requestUpdate(boolean increase);
    }

    private int maxItemsCount;
    private PagerCallback pagerCallback;

    void setPagerCallback(PagerCallback pagerCallback) {
        this.pagerCallback = pagerCallback;
    }

    protected void init() {
        setFlexWrap(com.google.android.flexbox.FlexWrap.WRAP);
        // make sure we take max 2 lines
        setMaxLine(2);

        cabinManager.addModulesStateListener(this);

        // custom modules list arrangement here
        updateModulesViews(modulesInfo);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cabinManager.removeModulesStateListener(this);
    }

    private void updateModulesViews(List<CabinManager.ModuleInfo> modulesInfo) {
        removeAllViews();

        int count = 0;
        for (CabinManager.ModuleInfo info : modulesInfo) {
            addCellView(new CellView(getContext(), cabinManager, info, getCellDefaultWidthRatio()));

            count++;
            if (count==maxItemsCount)
                break;
        }

        // Remaining slots become empty cells and only the first is the add slot: 3 modules on a
        // 4-slot page give 3 previews and one add slot.
        int missing = maxItemsCount - count;
        for (int i=0; i<missing; i++) {
            addCellView(new CellView(getContext(), cabinManager, getCellDefaultWidthRatio(), i==0));
        }
    }

    private float getCellDefaultWidthRatio() {
        // Integer halving then inversion: 4 slots give 1/(4/2)=0.5, two cells per row; 2 slots
        // give 1/(2/2)=1, one per row.
        return 1f/(maxItemsCount/2);
    }

    private void addCellView(CellView cellView) {
        if (cellView==null)
            return;
        cellView.setActionListener(this);
        addView(cellView);
    }

    private void addDetailsView(DetailsView detailsView) {
        if (detailsView==null)
            return;
        detailsView.setCallback(this);
        addView(detailsView);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // dynamic height arrangement
        child.getLayoutParams().height = getMeasuredHeight()/2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // also sizes cells added before the first measure, when onViewAdded saw a height of 0
        for (int i=0; i<getChildCount(); i++) {
            getChildAt(i).getLayoutParams().height = MeasureSpec.getSize(heightMeasureSpec)/2;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onModuleClicked(CellView cellView, CabinManager.ModuleInfo moduleInfo, boolean isClickOnAddBtn) {

        if (moduleInfo==null || isClickOnAddBtn)
            return;

        // replacing all by details view
        removeAllViews();
        // Only the details view remains; onCloseDetailsClicked rebuilds the cells from
        // modulesInfo.
        addDetailsView(new DetailsView(getContext(), cabinManager, moduleInfo));
    }

    @Override
    public void onModuleRemoveClicked(CellView cellView, CabinManager.ModuleInfo moduleInfo) {
        if (moduleInfo==null) {
            return;
        }
        // This page's list changes only when onModuleDisabled is called.
        cabinManager.disableModule(moduleInfo.getId());
    }

    @Override
    public void onNewModuleRequested(CabinManager.ModuleInfo moduleInfo) {
        cabinManager.enableModule(moduleInfo.getId());
    }

    @Override
    public void onModuleEnabled(CabinManager.ModuleInfo moduleInfo) {
        // Every page is notified; full pages ignore the event.
        if (modulesInfo.size()>=maxItemsCount)
            return;

        modulesInfo.add(moduleInfo);
        updateModulesViews(modulesInfo);

        // Once full, the pager reloads without recreating pages, so the count grows and an empty
        // page with an add slot follows: 3 modules at 4 per page make one page; enabling a fourth
        // makes two.
        if (modulesInfo.size()>=maxItemsCount) {
            if (pagerCallback!=null)
                pagerCallback.requestUpdate(false);
        }
    }

    @Override
    public void onModuleDisabled(CabinManager.ModuleInfo moduleInfo) {
        boolean found = false;
        for (CabinManager.ModuleInfo info : modulesInfo) {
            if (info.getId() == moduleInfo.getId()) {
                // The break right after removal keeps the for-each loop from throwing
                // ConcurrentModificationException.
                modulesInfo.remove(info);
                found = true;
                break;
            }
        }
        if (!found)
            return;

        updateModulesViews(modulesInfo);

        // Forces every page to be recreated, so modules from later pages move back to fill the
        // gap.
        if (pagerCallback!=null)
            pagerCallback.requestUpdate(true);
    }

    @Override
    public void onCloseDetailsClicked(CabinManager.ModuleInfo moduleInfo) {
        updateModulesViews(modulesInfo);
    }
}
