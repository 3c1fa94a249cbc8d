package fr.garrivex.pilotings.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Numeric keypad shown in place of the system keyboard: digits, an optional decimal separator and
 * a delete key, typed into the field whose InputConnection it is given.
 */
public class KeyboardAlralio extends LinearLayout implements View.OnClickListener {

    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", "\u232B"}};
    private static final String KEY_DELETE = "\u232B";
    private static final String KEY_DECIMAL = ".";

    private InputConnection mInputConnection;
    private Button mKeyDecimal;
    private boolean mKeyDecimalAuthorized = true;

    public KeyboardAlralio(Context context) {
        this(context, null);
    }

    public KeyboardAlralio(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setTag(key);
                button.setOnClickListener(this);
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                if (KEY_DECIMAL.equals(key)) mKeyDecimal = button;
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setInputConnection(InputConnection ic) {
        mInputConnection = ic;
    }

    public void setKeyDecimalAuthorized(boolean authorized) {
        mKeyDecimalAuthorized = authorized;
        mKeyDecimal.setEnabled(authorized);
    }

    @Override
    public void onClick(View v) {
        if (mInputConnection == null) return;
        String key = (String) v.getTag();
        if (KEY_DELETE.equals(key)) {
            CharSequence selected = mInputConnection.getSelectedText(0);
            if (selected == null || selected.length() == 0) {
                mInputConnection.deleteSurroundingText(1, 0);
            } else {
                mInputConnection.commitText("", 1);
            }
        } else if (!KEY_DECIMAL.equals(key) || mKeyDecimalAuthorized) {
            mInputConnection.commitText(key, 1);
        }
    }
}
