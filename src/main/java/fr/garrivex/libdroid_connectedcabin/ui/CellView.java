/*
 * One slot of a module page, in one of three forms: a module preview, an empty slot offering to
 * add a module, or a blank slot. The constructor picks the form and init builds it once. Clicks go
 * to an ActionListener: a preview asks for details, while the add slot first shows a list of
 * modules that can be added. Removal passes through an inline confirmation overlay before the
 * listener is told. Width is a flexbox basis percentage taken from the ratio the page supplies.
 */
package fr.garrivex.libdroid_connectedcabin.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.google.android.flexbox.FlexboxLayout;

import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.R;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;

import java.util.ArrayList;
import java.util.List;

public class CellView extends RelativeLayout implements View.OnClickListener {

    private ImageView closeBtn;
    private FrameLayout container;
    private ActionListener actionListener;
    private final CabinManager cabinManager;
    private TextView textView;
    private float widthRatio;
    /**
     * True only for the add slot; a cell built for a module leaves it false.
     */
    private boolean selectedEmpty = false;
    private CabinManager.ModuleInfo moduleInfo;


    public CellView(Context context, CabinManager cabinManager, float widthRatio, boolean selectEmpty) {
        super(context);
        this.selectedEmpty = selectEmpty;
        this.cabinManager = cabinManager;
        this.widthRatio = widthRatio;
        init();
    }

    public CellView(Context context, CabinManager cabinManager, CabinManager.ModuleInfo moduleInfo, float widthRatio) {
        super(context);

        this.moduleInfo = moduleInfo;
        this.cabinManager = cabinManager;
        this.widthRatio = widthRatio;
        init();
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    protected void init() {
        inflate(getContext(), R.layout.cell_view, this);

        // Set before updateWidth, which applies the ratio only to FlexboxLayout.LayoutParams.
        setLayoutParams(new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        updateWidth(widthRatio);

        closeBtn = findViewById(R.id.btn_close);
        textView = findViewById(R.id.text_name);

        if (moduleInfo!=null)
            textView.setText(moduleInfo.getName());

        container = findViewById(R.id.container);
        container.setOnClickListener(this);

        // If createView returns null for the preview, the container is left as inflated.
        if (moduleInfo != null && cabinManager != null) {
            ModuleView moduleView = cabinManager.createView(getContext(), moduleInfo.getId(), CabinViewTag.TAG_PREVIEW);
            if (moduleView != null) {
                replaceView(moduleView);
            }
        }
        else if (selectedEmpty) {
            showAddView();
        } else {
            // Blank slots clear the container entirely.
            container.removeAllViews();
        }

        if (moduleInfo!=null) { // 'x' close button
            // Pinned modules get no close button, so they cannot be removed from the cell.
            if (moduleInfo.getState() != CabinManager.ModuleInfo.STATE_PINNED) {
                closeBtn.setVisibility(VISIBLE);
                closeBtn.setOnClickListener(v -> {

                    // Hidden while the confirmation shows and shown again only on cancel; on
                    // confirm it stays hidden and the listener decides what happens to the cell.
                    closeBtn.setVisibility(GONE);
                    // confirmation
                    showConfirmation("Etes vous sure de supprimer cette carte ?", () -> {

                        if (actionListener != null) {
                            actionListener.onModuleRemoveClicked(this, moduleInfo);
                        }

                    }, () -> { // on cancel
                        closeBtn.setVisibility(VISIBLE);
                    });
                });
            }
        }
    }


    private void replaceView(View toAdd) {
        // Fades between old and new content; everything in the container is dropped first,
        // including an open confirmation overlay.
        TransitionManager.beginDelayedTransition(container, new Fade());
        container.removeAllViews();
        container.addView(toAdd);
    }

    private void showConfirmation(String msg, Runnable onYes, Runnable onNo) {
        // confirmation
        View confirmationView = LayoutInflater.from(getContext()).inflate(R.layout.cell_confirmation_view, container, false);
        TextView text = confirmationView.findViewById(R.id.text_msg);
        Button yesBtn = confirmationView.findViewById(R.id.btn_yes);
        Button noBtn = confirmationView.findViewById(R.id.btn_no);

        text.setText(msg);
        yesBtn.setOnClickListener((v) -> {
            // Each button removes the overlay before running its action; a null action is allowed.
            container.removeView(confirmationView);
            if (onYes!=null)
                onYes.run();
        });
        noBtn.setOnClickListener((v -> {
            container.removeView(confirmationView);
            if (onNo != null)
                onNo.run();
        }));
        // Added on top of the current content rather than replacing it, so cancelling reveals the
        // preview untouched.
        container.addView(confirmationView);
    }

    @Override
    public void onClick(View v) {
        if (selectedEmpty) {
            showModulesList();
        }
        else if (actionListener!=null)
            actionListener.onModuleClicked(this, moduleInfo, selectedEmpty);
    }

    private void showModulesList() {

        View moduleListView = LayoutInflater.from(getContext()).inflate(R.layout.modules_list_view, container, false);
        ListView listView = moduleListView.findViewById(R.id.listview);
        TextView textEmpty = moduleListView.findViewById(R.id.text_empty);

        List<String> listStr = new ArrayList<>();
        // Names are collected in this list's order, so a tapped row position indexes straight back
        // into it.
        List<CabinManager.ModuleInfo> list = cabinManager.getInactiveOrInvisibleModulesInfo();

        // With no candidate modules the list stays empty and the empty-state text is shown.
        if (list.size()==0) {
            textEmpty.setVisibility(VISIBLE);
        }

        for (CabinManager.ModuleInfo info : list) {
            listStr.add(info.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.listview_item,listStr));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (actionListener!=null)
                actionListener.onNewModuleRequested(list.get(position));
        });

        replaceView(moduleListView);
        closeBtn.setVisibility(VISIBLE);
        // Here the close button leaves the list and returns to the add view instead of removing
        // anything.
        closeBtn.setOnClickListener(v -> {
            showAddView();
        });
    }

    private void showAddView() {
        closeBtn.setVisibility(GONE);
        // The swap is posted to the container's queue, so it runs after the current call returns
        // rather than during it.
        container.post(() -> replaceView(LayoutInflater.from(getContext()).inflate(R.layout.cell_add_view, container, false)));
    }

    private void updateWidth(float widthRatio) {
        if (getLayoutParams() instanceof FlexboxLayout.LayoutParams) {
            ((FlexboxLayout.LayoutParams) getLayoutParams()).setFlexBasisPercent(widthRatio);
        }
    }

    private void updateWidth(Configuration newConfig) {
        // Portrait gives a cell the full row, any other orientation half of it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateWidth(1f);
        }
        else {
            updateWidth(0.5f);
        }
    }


    interface ActionListener {
        void onModuleClicked(CellView cellView, CabinManager.ModuleInfo moduleInfo, boolean isClickOnAddBtn);
        void onModuleRemoveClicked(CellView cellView, CabinManager.ModuleInfo moduleInfo);
        void onNewModuleRequested(CabinManager.ModuleInfo moduleInfo);
    }
}
