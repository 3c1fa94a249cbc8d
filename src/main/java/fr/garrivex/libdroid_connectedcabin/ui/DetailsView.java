/*
 * Shows the full-details view of one module in place of a page's cells, with its name and a close
 * button. It sizes and pads itself like a cell; the close button reports through DetailsCallback
 * so the page can rebuild its grid.
 */
package fr.garrivex.libdroid_connectedcabin.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.R;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;

public class DetailsView extends RelativeLayout {

    private FrameLayout container;
    private ImageView closeBtn;
    private final CabinManager.ModuleInfo moduleInfo;
    private final CabinManager cabinManager;
    private TextView nameText;
    private DetailsCallback callback;

    interface DetailsCallback {
        void onCloseDetailsClicked(CabinManager.ModuleInfo moduleInfo);
    }

    void setCallback(DetailsCallback callback) {
        this.callback = callback;
    }

    public DetailsView(Context context, CabinManager cabinManager, CabinManager.ModuleInfo moduleInfo) {
        super(context);

        this.cabinManager = cabinManager;
        this.moduleInfo = moduleInfo;

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.details_view, this);

        setLayoutParams(new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.cell_trans_bg);
        // The padding dimension is a float in pixels and is truncated to an int.
        int pad = Float.valueOf(getResources().getDimension(R.dimen.cell_view_padding)).intValue();

        setPadding(pad,pad,pad,pad);

        // Without a module only the background and padding are applied; name, content and close
        // button stay unwired.
        if (moduleInfo==null)
            return;

        nameText = findViewById(R.id.text_name);
        nameText.setText(moduleInfo.getName());

        container = findViewById(R.id.container);

        ModuleView detailsView = cabinManager.createView(getContext(), moduleInfo.getId(), CabinViewTag.TAG_FULL_DETAILS);

        // When createView returns null nothing is added to the container.
        if (detailsView!=null) {
            container.addView(detailsView);
        }

        closeBtn = findViewById(R.id.btn_close);
        // The callback is read on each click, so one set after construction, as SinglePageView
        // does, is still used.
        closeBtn.setOnClickListener(v -> {
            if (callback!=null)
                callback.onCloseDetailsClicked(moduleInfo);
        });
    }
}
