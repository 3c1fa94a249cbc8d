package fr.garrivex.libdroid_connectedcabin.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import fr.garrivex.libdroid_connectedcabin.CabinManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page shows its cells in two rows that share the page height. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SinglePageViewTest {

    @Test
    public void cellsBuiltWithThePageTakeHalfItsHeight() {
        Application app = RuntimeEnvironment.getApplication();
        SinglePageView page = new SinglePageView(app, new CabinManager(app) { }, new ArrayList<>(), 4);

        page.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));

        assertEquals(200, page.getChildAt(0).getMeasuredHeight());
    }
}
