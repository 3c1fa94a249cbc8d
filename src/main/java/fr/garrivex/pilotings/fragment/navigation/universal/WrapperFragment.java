package fr.garrivex.pilotings.fragment.navigation.universal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.pilotings.R;

/**
 * A fragment that shows a view built elsewhere, so that a plain view can go wherever the screens
 * take fragments (top pages, pop-ups). The creator is asked for the view each time the fragment
 * builds its own; a view still attached to an old parent is detached first.
 */
public class WrapperFragment extends Fragment {

    public interface ViewCreator {
        View createView(ViewGroup parent);
    }

    @BindView(R.id.container)
    ViewGroup container;

    private ViewCreator viewCreator;
    private Unbinder unbinder;

    public static WrapperFragment newInstance(ViewCreator viewCreator) {
        WrapperFragment fragment = new WrapperFragment();
        fragment.viewCreator = viewCreator;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.container);
        unbinder = ButterKnife.bind(this, root);
        if (viewCreator != null) {
            View view = viewCreator.createView(container);
            if (view != null) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
            }
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // The wrapped view may be shown again by a new wrapper, so it is released here.
        if (container != null) {
            container.removeAllViews();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
