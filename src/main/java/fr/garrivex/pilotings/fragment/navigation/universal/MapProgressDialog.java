/*
 * Card view that inflates its own progress layout and binds its bar and message text. Its setters
 * remember each value and push it to the views once they are bound, and reaching 100 hides the
 * card.
 */
package fr.garrivex.pilotings.fragment.navigation.universal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.garrivex.pilotings.R;

public class MapProgressDialog extends CardView {


    @BindView(R.id.progressBarCaculIti)
    ProgressBar progressBar;
    @BindView(R.id.textViewInfoGuidage)
    TextView msgText;
    private String msg;
    private float progress = 0;

    public MapProgressDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating into getRootView() of a view that has no parent yet places the layout's
        // children inside this card itself.
        inflate(context, R.layout.map_progress_view, (ViewGroup) getRootView());
        ButterKnife.bind(this);
        if (msg != null) {
            setMsg(msg);
        }
        setProgress(progress);

    }

    /**
     * A negative value switches the bar to indeterminate mode. Any other value is truncated, so
     * 99.9 shows 99 and the card stays visible, while 100.0 hides the card and nothing here makes
     * it visible again.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        if (progressBar != null) {
            if (progress >= 0) {
                progressBar.setIndeterminate(false);
                int prog100 = Float.valueOf(progress).intValue();
                progressBar.setProgress(prog100);
                if (prog100 >= 100) {
                    setVisibility(GONE);
                }
            } else {
                progressBar.setIndeterminate(true);
            }
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
        if (msgText != null) {
            msgText.setText(msg);
        }
    }
}
