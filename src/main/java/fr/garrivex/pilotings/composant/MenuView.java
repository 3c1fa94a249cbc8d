/*
 * Builds an overlay menu that can be dismissed. setMenuItems turns each ElementMenuCarto into a
 * wrapper LinearLayout inside a FlexboxLayout that ButterKnife binds. Each wrapper holds an icon
 * and, when text display is on, a bold two-line label. The view starts hidden, and setMenuItems
 * shows it. Clicking an icon reports to the MenuListener and may then hide the menu, and show and
 * hide also notify that listener once setListener has provided one.
 */
package fr.garrivex.pilotings.composant;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;

import fr.garrivex.pilotings.R;

import java.util.ArrayList;

public class MenuView extends FrameLayout {

	@BindView(R.id.gridLayoutMenu)
	FlexboxLayout menuItemsContainer;
	private MenuListener listener;
	private Unbinder unbinder;
	/**
	 * Read once from styled attributes in the constructor; false skips creating a TextView for
	 * every item.
	 */
	private final boolean showText;
	private final int innerItemOrientation;
	/**
	 * Menu-wide switch; an item hides the menu after a click only when both this and the item's
	 * own flag are true.
	 */
	private boolean hideAfterClickEnabled;

	public void setListener(MenuListener listener) {
		this.listener = listener;
	}

	public MenuView(Context context) {
		this(context, null);
	}

	public MenuView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MenuView, defStyleAttr, 0);
		//"innerItemOrientation"                   0=horizontal, 1=vertical
		innerItemOrientation = a.getInt(8, 1);
		showText = a.getBoolean(10, true);
		hideAfterClickEnabled = a.getBoolean(7, true);
		a.recycle();

		init();
		// Starts the menu hidden; no listener can be set yet, so no onMenuHide call is made here.
		hide();

	}

	private void init() {
		inflate(getContext(), R.layout.menuview_layout, this);
		unbinder = ButterKnife.bind(this);

		// Keeps any background given in XML and only fills in a default colour when none was set.
		if (getBackground() == null) {
			setBackgroundColor(Color.parseColor("#F237474f"));
		}

		// Being clickable, the overlay consumes taps on its background so they do not reach the
		// views beneath it.
		setClickable(true);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restores the binding undone by onDetachedFromWindow when the view is attached again;
		// menuItemsContainer is only non-null while bound.
		if (unbinder == null) {
			unbinder = ButterKnife.bind(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}

	//METHODES

	public void setMenuItems(ArrayList<ElementMenuCarto> elements) {
		// Replaces rather than appends: previous items are removed, and the menu is shown even
		// when the new list is null or empty, which leaves it visible with no items.
		menuItemsContainer.removeAllViews();
		show();
		if (elements != null && !elements.isEmpty()) {
			// Each element yields a wrapper added to the flex container first, then its icon and
			// optional label are added in that order, so the icon always comes first.
			for (ElementMenuCarto element : elements) {
				LinearLayout linearLayout = new LinearLayout(getContext());
				setPropertiesElementMenuLinearLayout(element, linearLayout);
				menuItemsContainer.addView(linearLayout);

				ImageView iv = new ImageView(getContext());
				setPropertiesElementMenuImageView(element, iv);
				linearLayout.addView(iv);

				if (showText) {
					TextView tv = new TextView(getContext());
					setPropertiesElementMenuTextView(element, tv);
					linearLayout.addView(tv);
				}
			}
		}
	}

	private void setPropertiesElementMenuTextView(ElementMenuCarto element, TextView tv) {
		//LAYOUT PARAMS
		LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsTv.gravity = Gravity.CENTER;
		tv.setLayoutParams(paramsTv);
		// Fixing two lines gives every label the same height, whether its text needs one line or
		// two.
		tv.setLines(2);
		tv.setText(element.getLibelle());
		tv.setTextColor(getResources().getColor(R.color.white));
		tv.setTextSize(16);
		tv.setTypeface(null, Typeface.BOLD);
		// The element tag is copied to both the label and its wrapper layout, but not to the icon.
		tv.setTag(element.getTag());
		tv.setGravity(Gravity.CENTER);
	}

	private void setPropertiesElementMenuImageView(final ElementMenuCarto element, final ImageView iv) {
		//LayoutParams
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		parms.setMargins(5, 5, 5, 5);
		parms.gravity = Gravity.CENTER; //pour que tout les items soient centrés lorsqur'innerItemOrientation==horizontal
		iv.setLayoutParams(parms);
		// Below Lollipop no drawable is set, so the icon stays empty there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			iv.setImageDrawable(getContext().getDrawable(element.getDrawable()));
		}
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The listener is told of the click before any hide, so it still sees the menu visible;
		// each lambda captures its own element.
		iv.setOnClickListener(clickedView -> {
			if (listener != null) {
				listener.onMenuItemClick(element, clickedView);

			}
			if (hideAfterClickEnabled && element.isHideAfterClick()) {
				hide();
			}

		});
		// A disabled icon does not fire this click listener; the faded look comes from the
		// wrapper's alpha.
		iv.setEnabled(element.isEnabled());
	}

	private void setPropertiesElementMenuLinearLayout(final ElementMenuCarto element, final LinearLayout linearLayout) {
		linearLayout.setGravity(Gravity.CENTER);
		//LAYOUT PARAMS
		float f = getResources().getDimension(R.dimen.carto_universal_menu_item_width);
		// Vertical items get a fixed width from a dimension resource, truncated to whole pixels
		// (96.6 becomes 96); horizontal items wrap their content.
		int i = (innerItemOrientation == 1) ? Float.valueOf(f).intValue() : LinearLayout.LayoutParams.WRAP_CONTENT;
		FlexboxLayout.LayoutParams parmsLL = new FlexboxLayout.LayoutParams(
				i,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		parmsLL.setMargins(10, 10, 10, 10);
		linearLayout.setLayoutParams(parmsLL);
		linearLayout.setOrientation(innerItemOrientation); //0=horizontal, 1=vertical
		linearLayout.setTag(element.getTag());
		if (!element.isEnabled()) {
			// Disabled items are drawn at 30% opacity; enabled ones keep the default.
			linearLayout.setAlpha((float) 0.3);
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onMenuShow();
		}
	}

	public void hide() {
		// The set is given no animators, so nothing moves; its end callback is what finally sets
		// the view GONE.
		ArrayList<Animator> moveBackAnimations = new ArrayList<>();
		AnimatorSet set = new AnimatorSet();
		set.setDuration(400);
		set.setInterpolator(new AnticipateInterpolator());
		set.playTogether(moveBackAnimations);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// pour qu'il ne recupere plus les clicks
				setVisibility(GONE);
			}
		});
		set.start();
		// The listener hears onMenuHide as soon as the set starts, without waiting for the view to
		// become GONE.
		if (listener != null) {
			listener.onMenuHide();
		}
	}

	/**
	 * Plain holder for one menu entry: label text, a tag copied onto the item views, a drawable
	 * resource id, and enabled and hide-after-click flags that default to true and false.
	 */
	public static class ElementMenuCarto {
		private String libelle = "";
		private String tag = "";
		private int drawable = -1;
		private boolean enabled = true;
		private boolean hideAfterClick = false;

		public ElementMenuCarto(String libelle, String tag, int drawable) {
			super();
			this.libelle = libelle;
			this.tag = tag;
			this.drawable = drawable;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		public boolean isEnabled() {
			return enabled;
		}

		public void setHideAfterClick(boolean hideAfterClick) {
			this.hideAfterClick = hideAfterClick;
		}

		public boolean isHideAfterClick() {
			return hideAfterClick;
		}

		public String getLibelle() {
			return libelle;
		}

		public String getTag() {
			return tag;
		}

		public int getDrawable() {
			return drawable;
		}

	}

	/**
	 * Callbacks from MenuView: onMenuShow comes from show, onMenuHide from hide, and
	 * onMenuItemClick from an enabled item's icon.
	 */
	public interface MenuListener {

		void onMenuShow();

		void onMenuHide();

		void onMenuItemClick(ElementMenuCarto elementMenu, View clickedView);
	}

}
