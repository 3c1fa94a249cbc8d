/*
 * Splits the active modules into pages of at most maxPageItems and builds a SinglePageView for
 * each. Pages call requestUpdate when their contents change, which reloads the list from the
 * manager. forceUpdate is raised only around notifyDataSetChanged so that getItemPosition makes
 * the pager recreate its pages.
 */
package fr.garrivex.libdroid_connectedcabin.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import fr.garrivex.libdroid_connectedcabin.CabinManager;

import java.util.List;

public class CabinPagerAdapter extends PagerAdapter implements SinglePageView.PagerCallback {

    private final CabinManager cabinManager;
    private final Context context;
    private int maxPageItems;
    private List<CabinManager.ModuleInfo> modulesInfo;
    private boolean forceUpdate;
    /**
     * Page size from the constructor, restored by resetMaxPageItems after it was changed or set to
     * zero.
     */
    private final int maxPageItemsOrig;

    public CabinPagerAdapter(Context context, CabinManager cabinManager, int maxPageItems) {
        this.context = context;
        this.cabinManager = cabinManager;
        this.maxPageItemsOrig = maxPageItems;
        this.maxPageItems = maxPageItems;
        this.modulesInfo = cabinManager.getActiveModulesInfo();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SinglePageView page = new SinglePageView(context, cabinManager, sliceOfModules(position), maxPageItems);
        page.setPagerCallback(this);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (maxPageItems == 0)
            return 0;
        int pages = (int)Math.ceil( (float)modulesInfo.size() / maxPageItems);
        // One extra page is added when the modules exactly fill the pages, leaving room for an
        // empty slot: 4 modules at 4 per page give ceil(1)=1 plus 1, so two pages; 5 give
        // ceil(1.25)=2 with no extra; 0 give one page.
        if (modulesInfo.size() % maxPageItems == 0)
            pages++;
        return pages;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    private List<CabinManager.ModuleInfo> sliceOfModules(int page) {
        // Ends at the page's full width when enough modules remain, else at the list end; page 1
        // of 4 modules at 4 per page gives subList(4, 4), an empty page.
        int end = modulesInfo.size()-page*maxPageItems >= maxPageItems ? (page+1)*maxPageItems : modulesInfo.size();
        return modulesInfo.subList(page*maxPageItems, end);
    }

    @Override
    public void requestUpdate(boolean increase) {
        // With increase false the existing pages are kept and only the page count is refreshed.
        forceUpdate = increase;
        modulesInfo.clear();
        List<CabinManager.ModuleInfo> newList = cabinManager.getActiveModulesInfo();
        modulesInfo.addAll(newList);
        notifyDataSetChanged();
        forceUpdate = false;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate the page with its new slice.
        return forceUpdate ? POSITION_NONE : super.getItemPosition(object);
    }

    public void setMaxPageItems(int itemCount) {
        maxPageItems = itemCount;
        modulesInfo = cabinManager.getActiveModulesInfo();
        forceUpdate = true;
        notifyDataSetChanged();
        forceUpdate = false;
    }

    public void resetMaxPageItems() {
        setMaxPageItems(maxPageItemsOrig);
    }
}
