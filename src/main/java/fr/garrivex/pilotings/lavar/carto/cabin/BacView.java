/*
 * Custom layout that shows an icon tinted by a status type, a title tag, a weight tag and up to
 * three action buttons. Constructors copy XML attributes into fields, and init inflates the child
 * layout; onFinishInflate then binds the children and applies the stored values. Each setter
 * stores its value and calls the matching update method, and most of these do nothing while the
 * children are unbound. Type changes go through updateTypeIcon, which tints the icon and may start
 * a fade. While the animation field is non-null, repainting waits until onAnimationEnd clears it
 * and paints again.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.pilotings.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BacView extends ConstraintLayout {

    /**
     * SMALL and BIG come from the size attribute and pick the drawable set. The SIZE_* values come
     * from the icon size attribute and pick a preset height in updateIconSize, with SIZE_UNDEFINED
     * falling back to iconHeight.
     */
    public static final int SMALL = 0;
    public static final int BIG = 1;
    private static final int SIZE_UNDEFINED = 0;
    private static final int SIZE_SMALL = 1;
    private static final int SIZE_MEDIUM = 2;
    private static final int SIZE_LARGE = 3;

    /**
     * The two HIGHLIGHT types do not last: when their animation ends, onAnimationEnd turns them
     * into TYPE_UNDETECTED.
     */
    public static final int TYPE_READ = 0;
    public static final int TYPE_BLACKLISTED = 1;
    public static final int TYPE_UNKNOWN = 2;
    public static final int TYPE_UNDETECTED = 3;
    public static final int TYPE_HIGHLIGHT_ERROR = 4;
    public static final int TYPE_HIGHLIGHT_COMPLETE = 5;
    public static final int TYPE_BLOCKED = 6;

    @BindView(R.id.bacTitleTextView)
    AppCompatTextView titleTextView;
    @BindView(R.id.bacIconView)
    AppCompatImageView iconImageView;
    @BindView(R.id.bacContentIconView)
    AppCompatImageView bacContentIconView;
    @BindView(R.id.bacWeightTextView)
    AppCompatTextView weightTextView;
    private String title;
    private String weight;
    private int type;
    private Unbinder unbinder;
    private int size;
    private int iconSize;
    /**
     * Held in dp, since setIconHeight converts it back to pixels.
     */
    private float iconHeight;
    /**
     * Held in pixels; a value of 0 or less keeps the size set in the layout.
     */
    private float textSize;
    /**
     * Holds the highlight animation that is running or about to start. A non-null value makes
     * updateTypeIcon return early, so it acts as a lock until onAnimationEnd clears it.
     */
    private Animation animation;

    @BindView(R.id.actionBtn)
    AppCompatImageButton actionBtn;
    @BindView(R.id.actionBtn1)
    AppCompatImageButton actionBtn1;
    @BindView(R.id.actionBtn2)
    AppCompatImageButton actionBtn2;

    /**
     * One-shot flag: the next updateTypeIcon starts the animation if it is set, then clears it.
     */
    private boolean animateChangeColor = false;

    public void setAnimateChangeColor(boolean animateChangeColor) {
        this.animateChangeColor = animateChangeColor;
    }

    public BacView(Context context) {
        super(context);
        init();
    }

    public BacView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resolveAttrs(attrs, 0);
        init();
    }

    public BacView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resolveAttrs(attrs, defStyleAttr);
        init();
    }

    private void resolveAttrs(AttributeSet attrs, int defStyle) {
        // Values are read by index within the BacView styleable. Missing attributes get the
        // defaults given here.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BacView, defStyle, 0);
        size = array.getInt(2, SMALL);
        type = array.getInt(5, TYPE_UNDETECTED);
        title = array.getString(3);
        textSize = array.getDimension(4, 0);
        iconSize = array.getInt(1, SIZE_UNDEFINED);
        // Converts pixels to dp, e.g. 150 px at density 3 gives 50, which setIconHeight turns back
        // into 150 px.
        iconHeight = array.getDimension(0, 0) / getResources().getDisplayMetrics().density;

        array.recycle();
    }

    private void init() {
        inflate(getContext(), R.layout.bac_view, this);
        // Turned off so the fading icon and any buttons placed outside the bounds are not cut off.
        setClipChildren(false);
        setClipToPadding(false);

        // 4 dp in pixels, e.g. 8 px at density 2, applied on every side.
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding must come before the update calls below, because they skip or dereference the
        // bound views.
        unbinder = ButterKnife.bind(this);

        // Only BIG swaps in its own drawables; otherwise the layout's drawables stay.
        if (size == BIG) {
            iconImageView.setImageResource(R.drawable.ic_bac_big);
            bacContentIconView.setImageResource(R.drawable.ic_bac_big_content_animated);
        }

        updateTypeIcon();
        updateTextSize();

        updateTitleText();

        updateIconSize();

        // The weight tag starts hidden, and none of the shown code makes it visible again.
        weightTextView.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds after a detach cleared the bindings; the first attach keeps the binding made in
        // onFinishInflate.
        if (unbinder == null) unbinder = ButterKnife.bind(this);
    }

    /**
     * After unbind the bound fields are null until the next attach binds them again, so update
     * methods that null-check their view do nothing meanwhile.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
    }

    protected void setType(@BacType int type) {
        // Returning on the same type keeps a running animation from being restarted or cut short.
        if (this.type == type) return;

        if(this.animation != null) Log.e("BacView", "set type animation not null");

        // An endless animation would never reach onAnimationEnd, so it is stopped here. A finite
        // one keeps running, and the new type is painted when it ends.
        if (animation != null && animation.getRepeatCount() == Animation.INFINITE) {
            // interrupt endless animation
            stopAnimation();
        }
        this.type = type;
        updateTypeIcon();
    }

    private void stopAnimation() {
        // getAnimation is the view's current animation, not the field; without one there is
        // nothing to clear.
        if(getAnimation() == null) return;

        clearAnimation();
        onAnimationEnd();       // resets highlighted types and refreshes the icon
    }

    protected void updateTypeIcon() {
        // While an animation is pending or running, the type is only recorded here and painted
        // later by onAnimationEnd.
        if(this.animation != null){
            Log.e("BacView", "updateTypeIcon0 animation not null. type=" + this.type);
            return;
        }
        Log.e("BacView", "updateTypeIcon0 set type animation is null. type=" + this.type);
        // Created on every paint, but it is only kept and started when animateChangeColor is set.
        // Otherwise it is dropped below.
        this.animation = getHighlightAnimation();
        String color = null;

        switch (type) {
            case TYPE_BLACKLISTED:
                color = "#ffff4444";
                break;
            case TYPE_BLOCKED:
                color = "#fffdb827";
                break;
            // Sets no color, so the icon keeps its previous tint while it blinks without end after
            // a 250 ms delay.
            case TYPE_HIGHLIGHT_ERROR:
                animateChangeColor = true;
                animation.setStartOffset(250);
                animation.setRepeatCount(Animation.INFINITE);
                break;
            case TYPE_HIGHLIGHT_COMPLETE:
                animateChangeColor = true;      // falls through to the read color
            case TYPE_READ:
                color = "#6ab08c";
                break;
            case TYPE_UNDETECTED:
                color = "#CACACA";
                break;
            case TYPE_UNKNOWN:
                color = "#01446f";
                break;
        }

        // Restores full opacity in case an earlier fade left the view dimmed.
        setAlpha(1.0f);
        if (iconImageView != null && color != null)
            iconImageView.setColorFilter(Color.parseColor(color));

        if(this.animation != null){
            Log.e("BacView", "updateTypeIcon1 animation not null. type=" + this.type);
        }else {
            Log.e("BacView", "updateTypeIcon1 animation is null. type=" + this.type);
        }
        // The flag is cleared right after starting, so a later repaint does not animate again
        // unless a highlight type or setAnimateChangeColor sets it.
        if(animateChangeColor) {
            startAnimation(animation);
            animateChangeColor = false;
            Log.e("BacView", "animateChangeColor true. type=" + this.type);
        } else {
            // Dropping the unused animation opens the lock, so the next updateTypeIcon paints at
            // once.
            animation = null;
            Log.e("BacView", "animateChangeColor false.set annimation to null. type=" + this.type);
        }
    }

    @NonNull
    private Animation getHighlightAnimation() {
        // Fades between full and 30% opacity and back. With 20 repeats there are 21 passes of 200
        // ms, about 4.2 s in total.
        Animation animation = new AlphaAnimation(1f, 0.3f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(200);
        return animation;
    }

    public void highlight() {
        // Sets the lock field, so type changes made during the blink are painted only once it
        // ends.
        animation = getHighlightAnimation();
        animateChangeColor = true;
        startAnimation(animation);
        animateChangeColor = false;
    }

    public void startEmpthyingAnimation() {
        // Does nothing unless the content drawable is animatable, as the BIG drawable set
        // provides.
        if (bacContentIconView.getDrawable() instanceof Animatable) {
            bacContentIconView.setVisibility(VISIBLE);
            final Animatable animatable = (Animatable) bacContentIconView.getDrawable();
            animatable.start();
        }
    }

    public void stopEmpthyingAnimation() {
        // Hides the content view after stopping; the view stays visible if the drawable is not
        // animatable.
        if (bacContentIconView.getDrawable() instanceof Animatable) {
            final Animatable animatable = (Animatable) bacContentIconView.getDrawable();
            if (animatable.isRunning()) {
                animatable.stop();
            }
            bacContentIconView.setVisibility(GONE);
        }
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        Log.e("BacView", "animation started. type=" + type);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        // Cleared before repainting, because updateTypeIcon would otherwise return early again.
        animation = null;
        Log.e("BacView", "animation ended. type=" + type);
        // update icon for types that have been highlighted
        if (type == TYPE_HIGHLIGHT_COMPLETE || type == TYPE_HIGHLIGHT_ERROR)
            type = TYPE_UNDETECTED;
        updateTypeIcon();
    }

    @Override
    public void setVisibility(int visibility) {
        // Stopping first resets highlight types and the lock, so the view is not left with a
        // running animation it cannot show.
        if(getAnimation() != null && visibility == GONE)
            stopAnimation();
        super.setVisibility(visibility);
    }

    public void setIconSize(int size){
        this.iconSize = size;
        updateIconSize();
    }

    protected void setIconHeight(float height) {
        this.iconHeight = height;
        // Layout params are null before the view joins a parent, so the height is only stored then
        // and applied by a later updateIconSize.
        if(iconImageView != null && iconImageView.getLayoutParams() != null){
            int heightValue, widthValue;

            // A positive height fixes the height in dp and wraps the width. Otherwise the width
            // fills the parent and the height wraps.
            if(height > 0){
                heightValue = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
                widthValue = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            }else{
                heightValue = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                widthValue = ConstraintLayout.LayoutParams.MATCH_PARENT;
            }

            // The icon and the content overlay get the same size so they stay aligned.
            setIconSize(iconImageView, widthValue, heightValue);
            setIconSize(bacContentIconView, widthValue, heightValue);

        }
    }

    protected void setIconSize(ImageView view, int width, int height){
        // Assumes layout params already exist on the view.
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    protected void updateIconSize() {
        // Presets are 50, 150 and 250 dp; any other value uses iconHeight, and 0 lets the icon
        // fill the width.
        switch (iconSize) {
            case SIZE_SMALL:
                setIconHeight(50);
                break;
            case SIZE_MEDIUM:
                setIconHeight(150);
                break;
            case SIZE_LARGE:
                setIconHeight(250);
                break;
            default:
                setIconHeight(iconHeight);
                break;
        }
    }

    public void setTitle(String title) {
        this.title = title;
        updateTitleText();
    }

    protected void updateBackgroundText(boolean blacklisted) {
        // Does nothing until the title view is bound.
        if (titleTextView != null) {
            if (blacklisted) {
                titleTextView.setTypeface(null, Typeface.BOLD);
            } else {
                titleTextView.setTypeface(null);
            }
            // The default tag background is set only once; later calls just change state flags on
            // it.
            if (titleTextView.getBackground() == null) {
                titleTextView.setBackground(getResources().getDrawable(R.drawable.bac_tag_item_bg));
            }

            // BLOCKED and HIGHLIGHT_ERROR mark the title selected, READ and HIGHLIGHT_COMPLETE
            // mark it activated, and any other type clears both.
            switch (type) {
                case BacView.TYPE_BLOCKED:
                    titleTextView.setSelected(true);
                    titleTextView.setActivated(false);
                    break;
                case BacView.TYPE_HIGHLIGHT_COMPLETE:
                    titleTextView.setSelected(false);
                    titleTextView.setActivated(true);
                    break;
                case BacView.TYPE_HIGHLIGHT_ERROR:
                    titleTextView.setSelected(true);
                    titleTextView.setActivated(false);
                    break;
                case BacView.TYPE_READ:
                    titleTextView.setSelected(false);
                    titleTextView.setActivated(true);
                    break;
                default:
                    titleTextView.setSelected(false);
                    titleTextView.setActivated(false);
                    break;
            }
        }
    }

    /**
     * Applies the same flags as TYPE_BLOCKED whatever the current type is, and leaves the typeface
     * unchanged.
     */
    public void forceBackgroundBlacklist(){
        if (titleTextView != null) {
            if (titleTextView.getBackground() == null) {
                titleTextView.setBackground(getResources().getDrawable(R.drawable.bac_tag_item_bg));
            }

            titleTextView.setSelected(true);
            titleTextView.setActivated(false);
        }
    }

    protected void updateTitleText() {
        // The "---" placeholder is stored back into title, so getTitle returns it rather than null
        // or empty.
        if (title == null || title.isEmpty()) title = "---";
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        updateTextSize();
    }

    public String getTitle() {
        return title;
    }

    private void updateTextSize() {
        // The size is applied in pixels, not sp.
        if(textSize > 0) {
            if (titleTextView != null) {
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    public void setWeight(String weight) {
        this.weight = weight;
        updateWeightText();
    }

    protected void updateWeightText() {
        // The placeholder is stored, so null shows as "--- kg" and "12" shows as "12 kg".
        if (weight == null || weight.isEmpty()) weight = "---";
        if (weightTextView != null) {
            weightTextView.setText(weight + " kg");
        }
    }

    public void setWeightTextSize(float textSize) {
        // Writes the same textSize field the title uses.
        this.textSize = textSize;
        updateWeightTextSize();
    }

    private void updateWeightTextSize() {
        if(textSize > 0) {
            if (weightTextView != null) {
                weightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    public void highlightWeightText(boolean highlight, @ColorInt int tintColor){
        updateWeightTextStyle(highlight, tintColor);

    }

    public void highlightTitleText(boolean blacklisted){
        updateBackgroundText(blacklisted);
    }

    /**
     * The flag only picks bold or normal; the background is replaced on each call with the tag
     * drawable tinted by tintColor.
     */
    private void updateWeightTextStyle(boolean blacklisted, @ColorInt int tintColor) {

        if (weightTextView == null) return;

        if (blacklisted) {
            weightTextView.setTypeface(null, Typeface.BOLD);
        } else {
            weightTextView.setTypeface(null);
        }
        if (weightTextView.getBackground() == null) {
            weightTextView.setBackground(getResources().getDrawable(R.drawable.bac_poids_item_bg));
        }

        weightTextView.setBackground(LibUtils.getTintedVectorDrawable(getContext().getResources(), R.drawable.bac_poids_item_bg, tintColor, true));
    }

    public void setAction(String text, @ColorRes int colorID, OnClickListener listener) {
        // Constraining both the left and right edges to the icon's edges centers the button
        // horizontally over the icon.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)actionBtn.getLayoutParams();
        lp.rightToRight = iconImageView.getId();
        lp.leftToLeft = iconImageView.getId();
        actionBtn.requestLayout();
        // colorID is a color resource turned into a state list for the background tint; the text
        // argument is not used.
        ViewCompat.setBackgroundTintList(actionBtn, ContextCompat.getColorStateList(getContext(), colorID));

        actionBtn.setOnClickListener(listener);

        actionBtn.setVisibility(VISIBLE);
    }

    public void setActionToTheRight(String text, @ColorRes int colorID, OnClickListener listener) {
        // A medium icon shrinks to 100 dp to leave room beside it for the buttons.
        if(iconSize == SIZE_MEDIUM) setIconHeight(100);
        moveRight(actionBtn);
        moveRight(actionBtn1);
        moveRight(actionBtn2);

        // All three buttons are moved, but only actionBtn gets the listener and is shown.
        actionBtn.setOnClickListener(listener);
        actionBtn.setVisibility(VISIBLE);
    }

    private void moveRight(View view){
        // Each call also re-points the icon's right edge. After the three calls in
        // setActionToTheRight, the icon is chained to actionBtn2.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)view.getLayoutParams();
        lp.leftToRight = iconImageView.getId();
        view.requestLayout();

        lp = (ConstraintLayout.LayoutParams)iconImageView.getLayoutParams();
        lp.rightToLeft = view.getId();
        // Keeps the icon pinned to the parent's left while its right edge follows the button.
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        iconImageView.requestLayout();
    }

    public void setActionToTheLeft(String text, @ColorRes int colorID, OnClickListener listener) {
        if(iconSize == SIZE_MEDIUM) setIconHeight(100);

        moveLeft(actionBtn);
        moveLeft(actionBtn1);
        moveLeft(actionBtn2);

        actionBtn.setOnClickListener(listener);

        actionBtn.setVisibility(VISIBLE);
    }

    private void moveLeft(View view){
        // Works like moveRight in the other direction: after the three calls the icon's left edge
        // is chained to actionBtn2.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)view.getLayoutParams();
        lp.rightToLeft = iconImageView.getId();
        view.requestLayout();

        lp = (ConstraintLayout.LayoutParams)iconImageView.getLayoutParams();
        lp.leftToRight = view.getId();
        iconImageView.requestLayout();
    }

    /**
     * Source-only marker, so only static checks limit values to SMALL and BIG.
     */
    @IntDef({BacView.SMALL, BacView.BIG})
    @Retention(RetentionPolicy.SOURCE)
    protected @interface BacSize {
    }

    /**
     * Used on setType so static checks accept only the seven TYPE_* values.
     */
    @IntDef({BacView.TYPE_READ, BacView.TYPE_BLACKLISTED, BacView.TYPE_UNKNOWN, BacView.TYPE_UNDETECTED,
            BacView.TYPE_HIGHLIGHT_ERROR, BacView.TYPE_HIGHLIGHT_COMPLETE, BacView.TYPE_BLOCKED})
    @Retention(RetentionPolicy.SOURCE)
    protected @interface BacType {
    }
}
