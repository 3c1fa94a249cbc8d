package fr.garrivex.pilotings.lavar.config.ui;

import static fr.garrivex.pilotings.manager.K3Link.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;
import fr.garrivex.pilotings.manager.K3Link;
import fr.garrivex.pilotings.manager.ParametersNbabManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The NBAB settings screen (master list of groups, a config form per group) over the values the
 * K3 stand-in sends: a value the validators reject is not taken, an accepted edit is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NbabConfigFragmentTest {
    @Rule
    public K3Link link = new K3Link();

    @Test
    public void groupFormEditsAreValidatedAndSent() {
        StringBuilder file = new StringBuilder("<ParamNbab><P n=\"18\"><S n=\"2\" v=\"0\"/></P>");
        for (String num : new String[]{"2", "4", "19", "31", "35", "38", "39", "41"}) {
            file.append("<P n=\"").append(num).append("\"><S n=\"0\" v=\"10\"/><S n=\"8\" v=\"10\"/><S n=\"16\" v=\"10\"/></P>");
        }
        link.k3.setConfigFile("PM", file.append("</ParamNbab>").toString());
        link.readParameterFiles();
        NbabConfigHelper helper = NbabConfigHelper.getInstance();
        helper.setFallbackProvider(ParametersNbabManager.getInstance());
        helper.init("3", 1, "APP");
        await(() -> helper.getInt("19$0") == 10);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        NbabConfigFragment screen = new NbabConfigFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        ShadowLooper.idleMainLooper();

        // the first group ("Autres") is shown
        NbabSectionConfigFragment group = null;
        for (Fragment f : screen.getChildFragmentManager().getFragments()) {
            if (f instanceof NbabSectionConfigFragment) group = (NbabSectionConfigFragment) f;
        }
        assertTrue(group.getFormContainer().isEnabled());
        EditText count = find(group.getFormContainer().getElementView("19$0"), EditText.class);
        count.setText("abc");
        assertEquals("La valeur doit être un nombre\n", count.getError().toString());
        assertFalse(helper.hasPendingConfigs());

        find(group.getFormContainer().getElementView("18$2"), SwitchCompat.class).performClick();
        assertTrue(helper.hasPendingConfigs());
        View send = screen.getView().findViewById(R.id.validBtn);
        assertTrue(send.isEnabled());
        send.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "Envoyer"
        await(() -> link.k3.getConfigFile("PM").contains("<P n=\"18\" ts=\""));
        assertTrue(link.k3.getConfigFile("PM"), link.k3.getConfigFile("PM").contains("<S n=\"2\" v=\"1\"/>"));
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
