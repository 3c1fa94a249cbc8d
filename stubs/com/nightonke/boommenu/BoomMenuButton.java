// Stand-in for BoomMenu's BoomMenuButton (com.nightonke.boommenu): a button that opens ("booms") one plain
// button per builder, in order; a click on one tells its listener its index, then closes the menu when
// auto-hide is on. No animation.
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;

public class BoomMenuButton extends FrameLayout {
    private final ArrayList<BoomButtonBuilder<?>> builders = new ArrayList<>();
    private final ArrayList<PointF> customButtonPlacePositions = new ArrayList<>();
    private final ArrayList<PointF> customPiecePlacePositions = new ArrayList<>();
    private ButtonEnum buttonEnum = ButtonEnum.Unknown;
    private ButtonPlaceEnum buttonPlaceEnum = ButtonPlaceEnum.Unknown;
    private PiecePlaceEnum piecePlaceEnum = PiecePlaceEnum.Unknown;
    private int normalColor;
    private int highlightedColor;
    private int hamWidth;
    private boolean autoHide = true;
    private LinearLayout opened;

    public BoomMenuButton(Context context) {
        super(context);
        setOnClickListener(v -> boom());
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> boom());
    }

    public void addBuilder(BoomButtonBuilder<?> builder) { builders.add(builder); }

    public void clearBuilders() { builders.clear(); }

    public void setButtonEnum(ButtonEnum buttonEnum) { this.buttonEnum = buttonEnum; }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) { this.buttonPlaceEnum = buttonPlaceEnum; }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) { this.piecePlaceEnum = piecePlaceEnum; }

    public ArrayList<PointF> getCustomButtonPlacePositions() { return customButtonPlacePositions; }

    public ArrayList<PointF> getCustomPiecePlacePositions() { return customPiecePlacePositions; }

    public void setNormalColor(int color) {
        normalColor = color;
        setBackgroundColor(color);
    }

    public void setHighlightedColor(int color) { highlightedColor = color; }

    public void setHamWidth(int width) { hamWidth = width; }

    public void setAutoHide(boolean autoHide) { this.autoHide = autoHide; }

    public float getPieceHorizontalMargin() { return Util.dp2px(2); }

    public float getPieceVerticalMargin() { return Util.dp2px(2); }

    public boolean isBoomed() { return opened != null; }

    public void boom() {
        if (opened != null) return;
        opened = new LinearLayout(getContext());
        opened.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < builders.size(); i++) {
            final int index = i;
            final BoomButtonBuilder<?> b = builders.get(i);
            Button button = new Button(getContext());
            button.setText(b.getNormalText() != null ? b.getNormalText() : "+");
            button.setBackgroundColor(b.getNormalColor());
            button.setOnClickListener(v -> {
                if (b.getListener() != null) b.getListener().onBoomButtonClick(index);
                if (autoHide) reboom();
            });
            opened.addView(button);
        }
        addView(opened, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void reboom() {
        reboomImmediately();
    }

    public void reboomImmediately() {
        if (opened == null) return;
        removeView(opened);
        opened = null;
    }
}
