package fr.norvodor.sdk.utils.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdapterAppenderTest {

    /** An entry appended with a color is shown in that color in the adapter's row. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void anEntryAppendedWithAColorIsShownInIt() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1);
        new AdapterAppender(adapter, "Benne levée", Color.RED).run();
        TextView row = (TextView) adapter.getView(0, null, new FrameLayout(context));
        assertTrue(row.getText() instanceof Spanned);
        ForegroundColorSpan[] spans = ((Spanned) row.getText()).getSpans(0, row.length(), ForegroundColorSpan.class);
        assertEquals(Color.RED, spans[0].getForegroundColor());
    }
}
