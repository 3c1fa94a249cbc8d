/*
 * Shows a delivery note for the selected OT as a table of editable cell views, lets the user add
 * lines and change values, and writes the edited table back to the OT as JSON. onActivityCreated
 * reads the origin screen from Global.tmpValues to pick the complement name, parses the choice
 * lists for LIST columns from the mission, then the column definitions from the complement's
 * default value, then builds one header row and one TableRow per stored entry. Each cell view is
 * tagged with its column id and its row index, and its change listeners use these tags to set that
 * row's "updated" cell to true. On validation, cells are read back by row and column index in
 * submainKeys order, stored on the OT, and summarised into Global.tmpValues for the next screen.
 * The mNeedToExit field decides whether back navigation asks for confirmation first.
 */
package fr.garrivex.pilotings.fragment.tournee;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.collect.Lists;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.SpinnerAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.object.Cpl;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.actionactivity.delivery.ManageDeliveryActionFragment;
import fr.garrivex.pilotings.fragment.actionactivity.lading.ManageLadingActionFragment;
import fr.garrivex.pilotings.fragment.tournee._1_laiding.LadingTourneeFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.pilotingm.DeliveryFragment;
import fr.garrivex.pilotings.manager.MissionController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BonLivraisonFragment extends FragmentAdapter {

	// region ATTRIBUTES
	private static Logger LOG = LoggerFactory.getLogger(BonLivraisonFragment.class);

	/**
	 * View tag key for the column id (a ParamBL id) on each cell view; getParamBlById and
	 * getValueInTableLayout rely on it.
	 */
	private static final int KEY_TAG_ID = R.id.bl_key_tag_id;
	/**
	 * View tag key for the table child index of the row a cell belongs to; child 0 is the header,
	 * so data row n is child n.
	 */
	private static final int KEY_TAG_LIGNE = R.id.bl_key_tag_ligne;
	/**
	 * View tag key for the change state: an Integer holding the last selected position for
	 * spinners, and Boolean true for edit texts once their text changes.
	 */
	private static final int KEY_TAG_LIGNE_UPDATED = R.id.bl_key_tag_ligne_updated;

	private CoordinatorLayout mainLayout;
	private TableLayout tableauBonLivraison;
	private FloatingActionButton FAB;
	/**
	 * Column count taken from the header; the add-line button builds exactly this many cells.
	 */
	private int nombreColonnes = 0;
	/**
	 * Number of data rows added so far, without the header; new cells are tagged with nombreLignes
	 * + 1 before it is incremented, which equals their row's child index.
	 */
	private int nombreLignes = 0;
	/**
	 * Layout params shared by every row and cell; created in parseJSONValueToTableRow, or by the
	 * add-line button if still null.
	 */
	private TableRow.LayoutParams params;
	private Button buttonStart;

	private MainActivity mAct;
	/**
	 * Top-level keys of the stored JSON object; getJSONFromTableLayout writes one array per key.
	 */
	List<String> mainKeys;
	/**
	 * Column ids in header order; reading cells back by position assumes every row holds its cells
	 * in this order.
	 */
	List<String> submainKeys;
	/**
	 * Column definitions from the complement's default value; needed before any cell can be built.
	 */
	ArrayList<ParamBL> listParamBL;
	ArrayList<String> listIdColonneInOrder;
	/**
	 * Choice lists for LIST columns; null until parseColonneConfigBL runs, and generateSpinner
	 * returns null while it is null or empty.
	 */
	ArrayList<ColonneConfigBL> listColonneConfigBL;

	public static final String NAME_COMPLEMENT_PILOTING_MARCHANDISES_CHARGEMENT = "PILOTING_CHGT_MARCHANDISES";
	public static final String NAME_COMPLEMENT_PILOTING_MARCHANDISES_LIVRAISON = "PILOTING_MARCHANDISES";


	/**
	 * Key in Global.tmpValues under which the calling screen leaves one of the FROM_ values.
	 */
	public static String LABEL_PREVIOUS_SCREEN_PARAM = "PreviousScreenBonDeLivraison";
	public static int FROM_CHARGEMENT = 1;
	public static int FROM_LIVRAISON = 2;
	public static final int FROM_CHARGEMENT_ACTIVITY = 3;
	public static final int FROM_LIVRAISON_ACTIVITY = 4;
	/**
	 * Stays 0 when the caller left no value, which sends the fragment back through onBackPressed
	 * with confirmation skipped.
	 */
	private int previousScreen = 0;

	public static String KEY_LISTE_CHARGEMENT_DANS_GLOBAL = "ListeMarchandisesChargeesDansGlobal";
	public static final String KEY_LISTE_LIVRAISON_DANS_GLOBAL = "ListeMarchandisesLivreesDansGlobal";

	private OT Ot;

	private NestedScrollView mNestedScrollViewBl;
	/**
	 * Name of the complement read and written: the loading one for FROM_CHARGEMENT origins, the
	 * delivery one for FROM_LIVRAISON origins.
	 */
	private String complementName = "";
	// endregion ATTRIBUTES

	// region OVERRIDE
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Only the views are looked up here; listeners and table content are set in
		// onActivityCreated.
		final View view = inflater.inflate(R.layout.fragment_bon_livraison, container, false);

		mainLayout = (CoordinatorLayout) view.findViewById(R.id.mainLayoutBonLivraison);
		tableauBonLivraison = (TableLayout) view.findViewById(R.id.tableauBonLivraison);
		FAB = (FloatingActionButton) view.findViewById(R.id.fabAddLine);
		buttonStart = (Button)view.findViewById(R.id.buttonStart);
		mNestedScrollViewBl = (NestedScrollView) view.findViewById(R.id.nestedScrollViewBl);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		mAct = (MainActivity) getActivity();

		// The stored origin value is unboxed as an int, so it must have been put in as an Integer.
		if (Global.tmpValues != null && Global.tmpValues.containsKey(LABEL_PREVIOUS_SCREEN_PARAM)) {
			previousScreen = (int) Global.tmpValues.get(LABEL_PREVIOUS_SCREEN_PARAM);
		}

		if (previousScreen == FROM_CHARGEMENT || previousScreen == FROM_CHARGEMENT_ACTIVITY) complementName = NAME_COMPLEMENT_PILOTING_MARCHANDISES_CHARGEMENT;
		else if (previousScreen == FROM_LIVRAISON || previousScreen == FROM_LIVRAISON_ACTIVITY) complementName = NAME_COMPLEMENT_PILOTING_MARCHANDISES_LIVRAISON;
		else {
			// Setting the flag before onBackPressed makes it leave straight away instead of
			// showing the cancel popup.
			mNeedToExit = true;
			onBackPressed();
		}

		FAB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// A new line is only added when the last row has no empty mandatory text cell,
					// so at most one incomplete line exists at a time.
					if (!alreadyEmptyLine()) {
						TableRow newLine = new TableRow(mAct);
						// Params are normally created while loading the table; this covers a table
						// that was never filled.
						if (params == null) params = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
						params.setMargins(1, 1, 1, 1);
						// Fixed row height of 50 pixels, the same value parseValues uses for
						// loaded rows.
						params.height = 50;
						newLine.setLayoutParams(params);
						ParamBL newParamBL = null;
						// Cells are built in listIdColonneInOrder order so that column index j
						// matches submainKeys.get(j) when the row is read back.
						for (int i = 0; i < nombreColonnes; i++) {
							newParamBL = getParamBlById(listIdColonneInOrder.get(i));
							if (newParamBL.getType().equals("NUM")) {
								// New numeric cells start at "0" and new LIST cells at "1", which
								// selects the first entry; generate methods replace the value for
								// "id" with "-1" and for "updated" with "false".
								newLine.addView(generateNumEditText("0", params, newParamBL, true));
							} else if (newParamBL.getType().equals("LIST")) {
								newLine.addView(generateSpinner("1", params, newParamBL, true));
							} else {
								newLine.addView(generateEditText("", params, newParamBL, true));
							}

						}
						tableauBonLivraison.addView(newLine);
						TableRow newTableRow = new TableRow(mAct);
						// Incremented after the cells are built, because the cells were tagged
						// with nombreLignes + 1, the child index of this new row.
						nombreLignes++;
						// Posting the scroll lets it run after the new row is laid out, so the
						// view scrolls to the real bottom.
						mNestedScrollViewBl.post(new Runnable() {
							@Override
							public void run() {
								mNestedScrollViewBl.fullScroll(View.FOCUS_DOWN);
							}
						});
					}
				} catch (Exception ex) {
					LOG.error("Error in FabClick BL : " + ex.getMessage());
				}

			}
		});

		buttonStart.setText("Valider");
		buttonStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An incomplete last row is removed before saving, so only complete rows reach the
				// JSON.
				if (alreadyEmptyLine()){
					PilotingUtils.showPopUp(getContext(), TextManager.getInstance().convert("Une ligne n'est pas correctement remplie (les modifications de cette ligne seront ignorées), voulez-vous valider les modifications sur le bon de livraison ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							removeLastLine();
							// The same JSON is stored both as the bon de livraison and as the
							// complement value, so either source reloads the same table next time.
							Ot.setBonLivraison(getJSONFromTableLayout());
							Ot.setValeurComplement(complementName, getJSONFromTableLayout());

							saveModificationsInGlobal();

							// Set before calling back so the fragment leaves without the cancel
							// confirmation.
							mNeedToExit = true;
							mAct.onBackPressed();
						}
					}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, false);
				} else {
					// For loading origins, a table with no quantity other than empty or "0" asks
					// for confirmation before saving.
					if (previousScreen == FROM_CHARGEMENT || previousScreen == FROM_CHARGEMENT_ACTIVITY) {
						if (!checkIsQteChargementOk()){
							PilotingUtils.showPopUp(getContext(), TextManager.getInstance().convert("Aucune quantité renseignée. voulez-vous continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									saveInfoBl();
								}
							}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}, false);
						} else{
							saveInfoBl();
						}
					} else{
						saveInfoBl();
					}
				}
			}
		});

		// The selected OT is expected under "otselected" in Global.tmpValues; the code below
		// dereferences it without a null check.
		Ot = (OT) Global.tmpValues.get("otselected");

		Mission mission = MissionController.getManager().getCurrentMission();
		// Check if list of colonnes is specified on mission
		if (mission != null && ! mission.getValeurComplementInit("BL_CONFIG_LIST").isEmpty()) {
			parseColonneConfigBL(mission.getValeurComplementInit("BL_CONFIG_LIST"));
		} else if (mission != null && !mission.getValeurComplementInit("PILOTING_CHGT_MARCHANDISES").isEmpty()){
			// sinon, récupérer la config des colonnes depuis le complement piloting_chgt_marchandises
			parseColonneConfigBL(mission.getValeurComplementInit("PILOTING_CHGT_MARCHANDISES"));
		}

		// The complement's default value holds the column definitions, and the OT holds the row
		// data.
		Cpl complement = ComplementManager.getInstance().getComplementByID(complementName);
		// Check if there is data on complement
		if (complement != null && (!Ot.getValeurComplement(complementName).isEmpty() || !Ot.getBonLivraison().isEmpty())) {
			parseParamBL(complement.getValeurDefaut());

			// The OT's bon de livraison takes precedence over the complement value when both are
			// set.
			if (!Ot.getBonLivraison().isEmpty()){
				parseJSONValueToTableRow(Ot.getBonLivraison());
			} else {
				parseJSONValueToTableRow(Ot.getValeurComplement(complementName));
			}
		} else {
			// Return to Previous page
			mNeedToExit = true;
			onBackPressed();
		}

		mNestedScrollViewBl.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				// Distance from the bottom of the last child to the bottom of the visible area;
				// for example bottom 1200, height 800 and scrollY 400 give 0, meaning fully
				// scrolled down.
				View view1 =  mNestedScrollViewBl.getChildAt(mNestedScrollViewBl.getChildCount() - 1);
				int diff = view1 .getBottom() - (mNestedScrollViewBl .getHeight() + mNestedScrollViewBl .getScrollY());

				if (diff == 0) {
					FAB.show();
				}
			}
		});
		// Any scroll change also shows the button, so it appears again after being hidden.
		mNestedScrollViewBl.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
				FAB.show();
			}
		});

	}

	@Override
	public Class<?> whoIsPrevious() {

		// Back navigation target follows the origin screen; an unknown origin goes to
		// ModuleFragment.
		if (previousScreen == FROM_CHARGEMENT) return LadingTourneeFragment.class;
		else if (previousScreen == FROM_LIVRAISON) return DeliveryFragment.class;
		else if (previousScreen == FROM_CHARGEMENT_ACTIVITY) return ManageLadingActionFragment.class;
		else if (previousScreen == FROM_LIVRAISON_ACTIVITY) return ManageDeliveryActionFragment.class;
		else return ModuleFragment.class;

	}
	// endregion OVERRIDE

	private Spinner generateSpinner(final String value, TableRow.LayoutParams params, ParamBL paramBL, boolean newLine){
		// Returns null without the column choice lists, so a LIST column cannot be drawn before
		// parseColonneConfigBL has filled them.
		if (paramBL == null || listColonneConfigBL == null || listColonneConfigBL.isEmpty()) return null;

		final Spinner result = new Spinner(mAct);

		// Read-only columns are locked only on loaded rows; on new lines every spinner can be
		// changed.
		if (!paramBL.isModifiable() && !newLine) {
			result.setFocusable(false);
			result.setFocusableInTouchMode(false);
			result.setEnabled(false);
			result.setClickable(false);
		} else {
			result.setFocusable(true);
			result.setFocusableInTouchMode(true);
			result.setEnabled(true);
			result.setClickable(true);
		}

		// Labels come from the config whose refColonne matches the column id; listLibelle and
		// listId share indexes.
		ArrayList<String> listLibelle = getColonneConfigBLById(paramBL.getId()).listLibelle;
		String[] lesAnnees = listLibelle.toArray(new String[listLibelle.size()]);
		SpinnerAdapter spinnerArrayAdapter = new SpinnerAdapter(mAct, android.R.layout.simple_spinner_item, lesAnnees){
			@Override
			public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
				TextView item = (TextView) super.getView(position, convertView, parent);
				item.setTypeface(item.getTypeface(), Typeface.BOLD); //make text style bold
				item.setSingleLine();
				item.setEllipsize(TextUtils.TruncateAt.END);
				item.setTextSize(18);

				return item;
			}
		};

		result.setAdapter(spinnerArrayAdapter);
		// The stored value is read as a 1-based position, for example "3" selects index 2; a
		// non-numeric value throws NumberFormatException, which parseValues catches and logs.
		result.setSelection(Integer.parseInt(value) - 1);


		result.setBackgroundColor(Color.LTGRAY);
		result.setGravity(Gravity.CENTER);
		result.setPadding(1, 1, 1, 1);
		result.setPopupBackgroundResource(R.color.grey_piloting_light);

		// Columns without a label are hidden but stay in the row, keeping column positions aligned
		// with submainKeys.
		if (paramBL.getLibelle() == null || paramBL.getLibelle().isEmpty()){
			result.setVisibility(View.GONE);
		} else {
			result.setVisibility(View.VISIBLE);
		}
		result.setTag(KEY_TAG_ID, paramBL.getId());
		result.setTag(KEY_TAG_LIGNE, nombreLignes + 1);
		// Keeping the initial position lets the first selection callback, fired with the same
		// position, pass without marking the row as changed.
		result.setTag(KEY_TAG_LIGNE_UPDATED, Integer.parseInt(value) - 1);
		result.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
				Integer oldIndex = (Integer) result.getTag(KEY_TAG_LIGNE_UPDATED);

				// Only a real change of position marks the row, then the new position becomes the
				// reference.
				if (oldIndex != null && oldIndex != position) {
					setLineIsUpdated((Integer) result.getTag(KEY_TAG_LIGNE));
					result.setTag(KEY_TAG_LIGNE_UPDATED, position);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		result.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hides the keyboard when a spinner is touched; returning false lets the spinner
				// still handle the touch.
				InputMethodManager imm =  (InputMethodManager) mAct.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(result.getWindowToken(), 0);
				return false;
			}
		});

		result.setLayoutParams(params);

		return result;
	}

	private EditText generateEditText(String value, TableRow.LayoutParams params, ParamBL paramBL, boolean newLine){
		if (paramBL == null) return null;

		// New lines get "false" for the updated cell and "-1" for the id cell whatever value is
		// passed.
		if (newLine && paramBL.getId().equals("updated")) value = "false";

		if (newLine && paramBL.getId().equals("id")) value = "-1";

		final EditText result = new EditText(mAct);
		result.setBackgroundColor(Color.LTGRAY);
		result.setTextColor(Color.DKGRAY);
		result.setGravity(Gravity.LEFT);
		result.setPadding(1, 1, 1,1);
		// The text is set before the watcher is attached, so the initial value does not count as a
		// change.
		result.setText(value);
		result.setTextSize(18);


		if (paramBL.getLibelle() == null || paramBL.getLibelle().isEmpty()){
			result.setVisibility(View.GONE);
		} else {
			result.setVisibility(View.VISIBLE);
		}
		result.setTag(KEY_TAG_ID, paramBL.getId());
		result.setTag(KEY_TAG_LIGNE, nombreLignes + 1);

		// As with spinners, read-only columns lock focus only on loaded rows, not on new ones.
		if (!paramBL.isModifiable() && !newLine) {
			result.setFocusable(false);
			result.setFocusableInTouchMode(false);
		} else {
			result.setFocusable(true);
			result.setFocusableInTouchMode(true);
		}
		result.setEnabled(true);

		switch (paramBL.getType()) {
			case "NUM":
				result.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case "TEXT":
			default :
				result.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
		}

		result.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// A text change only flags the cell; the row's "updated" cell is set later, when
				// focus changes.
				result.setTag(KEY_TAG_LIGNE_UPDATED, true);
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		result.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				// Runs on both gaining and losing focus; once the cell is flagged, every later
				// focus change sets "updated" to true again.
				Boolean isUpdated = (Boolean) result.getTag(KEY_TAG_LIGNE_UPDATED);
				if (isUpdated != null && isUpdated == true){
					setLineIsUpdated((Integer) result.getTag(KEY_TAG_LIGNE));
				}
			}
		});


		result.setGravity(Gravity.CENTER);
		result.setLayoutParams(params);

		return result;
	}

	private View generateNumEditText(String value, TableRow.LayoutParams params, ParamBL paramBL, boolean newLine){
		if (paramBL == null) return null;

		if (newLine && paramBL.getId().equals("updated")) value = "false";

		if (newLine && paramBL.getId().equals("id")) value = "-1";

		final EditText result = new EditText(mAct);
		result.setBackgroundColor(Color.LTGRAY);
		result.setTextColor(Color.DKGRAY);
		result.setGravity(Gravity.LEFT);
		result.setPadding(1, 1, 1,1);
		result.setText(value);
		result.setTextSize(18);


		if (paramBL.getLibelle() == null || paramBL.getLibelle().isEmpty()){
			result.setVisibility(View.GONE);
		} else {
			result.setVisibility(View.VISIBLE);
		}
		result.setTag(KEY_TAG_ID, paramBL.getId());
		result.setTag(KEY_TAG_LIGNE, nombreLignes + 1);

		// Unlike generateEditText, focus here depends only on the column's modifiable flag, so
		// read-only numeric cells stay locked even on new lines.
		if (paramBL.isModifiable()) {
			result.setFocusable(true);
			result.setFocusableInTouchMode(true);
		} else{
			result.setFocusable(false);
			result.setFocusableInTouchMode(false);
		}
		result.setEnabled(true);

		switch (paramBL.getType()) {
			case "NUM":
				result.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case "TEXT":
			default :
				result.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
		}

		result.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				result.setTag(KEY_TAG_LIGNE_UPDATED, true);
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		result.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				Boolean isUpdated = (Boolean) result.getTag(KEY_TAG_LIGNE_UPDATED);
				if (isUpdated != null && isUpdated == true){
					setLineIsUpdated((Integer) result.getTag(KEY_TAG_LIGNE));
				}
			}
		});


		result.setLayoutParams(params);
		result.setGravity(Gravity.CENTER);

		// Boutons + / -
		ImageButton btnPlus = new ImageButton(getActivity());
		final ImageButton btnMoins = new ImageButton(getActivity());

		if(paramBL.isModifiable()) {
			// Creation bouton moins
			btnMoins.setBackgroundColor(Color.LTGRAY);
			btnMoins.setImageResource(R.drawable.moins_rouge);

			btnMoins.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					try {
						int qte = Integer.parseInt(result.getText().toString());

						// Decreasing stops at 0; text that does not parse as an int, such as empty
						// or out-of-range input, is reset to "0".
						if (qte > 0) {
							qte--;
							result.setText("" + qte);
						}
					} catch (Exception e) {
						result.setText("0");
					}
				}
			});

			// Creation bouton plus
			btnPlus.setBackgroundColor(Color.LTGRAY);
			btnPlus.setImageResource(R.drawable.plus_rouge);

			btnPlus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					try {
						int qte = Integer.parseInt(result.getText().toString());
						qte++;
						// Text set by the buttons also fires the text watcher, so the row is
						// marked updated on the next focus change.
						result.setText("" + qte);
					} catch (Exception e) {
						result.setText("0");
					}
				}
			});

			btnMoins.setLayoutParams(params);
			btnPlus.setLayoutParams(params);
		}

		// Layout pour moins / edittext / plus
		LinearLayout linearLayout = new LinearLayout(getActivity());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		if (paramBL.isModifiable()) {
			btnMoins.setVisibility(View.VISIBLE);
		} else {
			btnMoins.setVisibility(View.GONE);
		}

		// Both buttons are always added, even when hidden, so the edit text is always child 1 of
		// the layout, the index getValueInTableLayout reads.
		linearLayout.addView(btnMoins);
		linearLayout.addView(result);

		if (paramBL.isModifiable()) {
			btnPlus.setVisibility(View.VISIBLE);
		} else {
			btnPlus.setVisibility(View.GONE);
		}

		linearLayout.addView(btnPlus);

		linearLayout.setLayoutParams(params);

		return linearLayout;
	}

	private void setLineIsUpdated(Integer line){
		// Only direct children of the row are searched, so an "updated" cell wrapped in a numeric
		// LinearLayout would not be reached; the instanceof check skips a missing row.
		if (tableauBonLivraison.getChildAt(line) instanceof TableRow){
			TableRow rowIsUpdated = (TableRow) tableauBonLivraison.getChildAt(line);
			for (int i = 0; i < rowIsUpdated.getChildCount(); i++) {
				View view  = rowIsUpdated.getChildAt(i);
				if (view instanceof TextView) {
					String id = (String) view.getTag(KEY_TAG_ID);
					if (id != null && id.equals("updated")) ((TextView) view).setText("true");
				}
			}
		}
	}

	/**
	 * Generate a TextView for manage header of TableLayout
	 *
	 * @param id the id of ParamBL
	 * @param params params of the view
	 * @return the TextView with correct style
	 */
	private TextView  generateTextViewTitle(String id, TableRow.LayoutParams params){
		TextView result = new TextView(mAct);

		result.setBackgroundColor(Color.WHITE);
		result.setTextColor(Color.BLACK);
		result.setGravity(Gravity.CENTER);
		result.setPadding(1, 1, 1,1);
		result.setTextSize(20);
		result.setTypeface(null, Typeface.BOLD);

		// The header cell's visibility follows the same empty-label rule as the data cells, so
		// header and data columns line up.
		if (getParamBlById(id).getLibelle() == null || getParamBlById(id).getLibelle().isEmpty()){
			result.setVisibility(View.GONE);
		} else {
			result.setVisibility(View.VISIBLE);
			result.setText(getParamBlById(id).getLibelle());
		}
		result.setLayoutParams(params);

		return result;
	}

	/**
	 * Parse Columns Configuration who define Titles of Table BL
	 *
	 * @param jsonString JSON String of BL Configuration
	 */
	private void parseColonneConfigBL(String jsonString){
		listColonneConfigBL = new ArrayList<ColonneConfigBL>();

		try {

			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray jsonArray = jsonObject.getJSONArray("bl_config");
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject obj = jsonArray.getJSONObject(i);
					ColonneConfigBL newColonne = new ColonneConfigBL();
					// The column name is the key at position i of the entry's keys, where i is the
					// entry's index in the bl_config array.
					newColonne.refColonne = (String) Lists.newArrayList(obj.keys()).get(i);
					LOG.error("nom colonne : " + newColonne.refColonne);
					JSONArray subJsonArray = obj.getJSONArray(newColonne.refColonne);
					for (int j = 0; j < subJsonArray.length(); j++) {
						JSONObject objValue = subJsonArray.getJSONObject(j);
						// Ids and labels are added together, so the same index in listId and
						// listLibelle refers to the same choice.
						newColonne.listId.add(objValue.getInt("id"));
						newColonne.listLibelle.add(objValue.getString("valeur"));
					}

					listColonneConfigBL.add(newColonne);
				} catch (Exception ex) {
					// A bad entry is logged and skipped, and the other columns are still parsed.
					LOG.error("Error when parse one config BL : " + ex.getMessage());
				}
			}
		} catch (Exception ex) {
			LOG.error("Error when parse config BL : " + ex.getMessage());
		}

	}

	/**
	 * Parse data to List fo ParamBL
	 *
	 * @param jsonString JSON String of BL
	 */
	private void parseParamBL(String jsonString){
		listParamBL = new ArrayList<ParamBL>();

		try {

			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray jsonArray = jsonObject.getJSONArray("marchandises");
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject obj = jsonArray.getJSONObject(i);
					ParamBL newParamBL = new ParamBL();
					// Each entry of "marchandises" needs ref, modifiable, obligatoire, type and
					// libelle; an entry missing any of them is logged and left out.
					newParamBL.setId(obj.getString("ref"));
					newParamBL.setModifiable(obj.getBoolean("modifiable"));
					newParamBL.setObligatoire(obj.getBoolean("obligatoire"));
					newParamBL.setType(obj.getString("type"));
					newParamBL.setLibelle(obj.getString("libelle"));
					listParamBL.add(newParamBL);
				} catch (Exception ex){
					LOG.error("Error when parse one param BL : " + ex.getMessage());
				}
			}

		} catch (Exception ex){
			LOG.error("Error when parse Param BL : " + ex.getMessage());
		}
	}

	/**
	 * Parse JSON data of BL on TableLayout with specified style (use parseParamBL before this method)
	 *
	 * @param jsonString JSON String of BL
	 */
	private void parseJSONValueToTableRow(String jsonString){
		TableRow tableRow = new TableRow(mAct);
		// Creating params here resets the layout shared by every row and cell built afterwards,
		// including lines added with the add button.
		params = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		params.setMargins(1,1,1,1);

		try {
			JSONObject obj = new JSONObject(jsonString);
			mainKeys = Lists.newArrayList(obj.keys());
			// Each top-level key holds a JSON array of row objects; titles must be parsed before
			// values, because parseTitles sets the column order and count.
			for (String keyMainString : mainKeys) {
				JSONArray jsonArray = new JSONArray(obj.getString(keyMainString));

				// parse Titles
				tableRow = parseTitles(tableRow, jsonArray);

				// parse Values
				tableRow = parseValues(tableRow, jsonArray);

			}
		} catch (Exception ex){
			 LOG.error("error JSON Parse : " + ex.getMessage() + " ||| " + ex.getLocalizedMessage() + "\n" + ex.getStackTrace());
		}
	}

	/**
	 * Parse Values of BL in Table layout, use parseTitles before this method to get the correct orders
	 *
	 * @param tableRow the tableRow to add to tableLayout
	 * @param jsonArray the jsonArray received
	 * @return the tableRow completed
	 * @throws JSONException when error of JSON
	 */
	private TableRow parseValues(TableRow tableRow, JSONArray jsonArray) throws JSONException {
		for (int i = 0; i < jsonArray.length(); i++) {
			// Cells are added in the key order of each object, so every row object must list its
			// keys in the same order as the first one.
			JSONObject obj2 = new JSONObject(jsonArray.getString(i));
			params.height = 50;
			for (String keySubString : Lists.newArrayList(obj2.keys())) {

				// The lookup must find a ParamBL for every key, since its type is read directly.
				if(getParamBlById(keySubString).getType().equals("NUM")) {

					// Passing isCreatedOnTP as newLine unlocks read-only columns on OTs created on
					// the terminal and resets their "id" and "updated" cells.
					tableRow.addView(generateNumEditText(obj2.getString(keySubString), params, getParamBlById(keySubString), Ot.isCreatedOnTP()));
				} else if (getParamBlById(keySubString).getType().equals("LIST")){
					try {
						tableRow.addView(generateSpinner(obj2.getString(keySubString), params, getParamBlById(keySubString), Ot.isCreatedOnTP()));
					} catch (Exception ex){
						LOG.error("Error when parsing value for spinner : " + ex.getMessage());
					}
				} else {

					tableRow.addView(generateEditText(obj2.getString(keySubString), params, getParamBlById(keySubString), Ot.isCreatedOnTP()));
				}
			}
			// After each row is added a fresh TableRow is used, and nombreLignes is increased so
			// the next row's cells get the next child index.
			tableRow.setLayoutParams(params);
			tableauBonLivraison.addView(tableRow);
			tableRow = new TableRow(mAct);
			nombreLignes++;
		}
			return tableRow;
	}

	/**
	 * Parse titles of BL in Table layout
	 *
	 * @param tableRow the tableRow to add to tableLayout
	 * @param jsonArray the jsonArray received
	 * @return the tableRow completed
	 * @throws JSONException when error of JSON
	 */
	private TableRow parseTitles(TableRow tableRow, JSONArray jsonArray) throws JSONException {
		// With at least one row, the header comes from the keys of the first object; with none, it
		// comes from listParamBL in definition order, so an empty note still shows its columns.
		if (jsonArray.length() > 0){
			JSONObject obj2 = new JSONObject(jsonArray.getString(0));
			// submainKeys is replaced for every top-level key, so the last parsed array sets the
			// column order used when saving.
			submainKeys = Lists.newArrayList(obj2.keys());
			listIdColonneInOrder = new ArrayList<>();
			nombreColonnes = 0;
			for (String keySubString : submainKeys) {
				tableRow.addView(generateTextViewTitle(keySubString, params));
				listIdColonneInOrder.add(keySubString);
				nombreColonnes++;
			}
			tableRow.setLayoutParams(params);
			tableauBonLivraison.addView(tableRow);
			tableRow = new TableRow(mAct);
		} else {
			listIdColonneInOrder = new ArrayList<>();
			submainKeys = new ArrayList<>();
			nombreColonnes = 0;
			if (listParamBL != null && !listParamBL.isEmpty()) {
				params.height = 50;
				for (ParamBL paramBL : listParamBL) {
					tableRow.addView(generateTextViewTitle(paramBL.getId(), params));
					listIdColonneInOrder.add(paramBL.getId());
					submainKeys.add(paramBL.getId());
					nombreColonnes++;
				}
				tableRow.setLayoutParams(params);
				tableauBonLivraison.addView(tableRow);
				tableRow = new TableRow(mAct);
			}
		}
		return tableRow;
	}

	/**
	 * Check if actual TableRow is clean
	 *
	 * @return true if on new line or false is existing data in line
	 */
	private boolean alreadyEmptyLine(){
		boolean result = false;
		// The last child is either the header row or the last data row; an empty table returns
		// false.
		TableRow childs = (TableRow) tableauBonLivraison.getChildAt(tableauBonLivraison.getChildCount() - 1);
		// Check new line not completed data
		if (childs == null) return result;
		ParamBL paramBl;
		for (int i = 0; i < childs.getChildCount(); i++) {
			View view  = childs.getChildAt(i);
			// Check only obligatoire columns
			paramBl = getParamBlById((String) view.getTag(KEY_TAG_ID));
			if (paramBl != null && paramBl.isObligatoire()) {
				// Numeric cells are LinearLayouts and not TextViews, so only text cells are
				// checked for emptiness.
				if (view instanceof TextView) {
					TextView editText = ((TextView) view);
					if (editText.getText() == null || editText.getText().toString().isEmpty() || editText.getText() == "") {
						result = true;
					}
				}
			}
		}
		return result;
	}


	private void removeLastLine(){
		// Called only after alreadyEmptyLine found the last row incomplete.
		TableRow childs = (TableRow) tableauBonLivraison.getChildAt(tableauBonLivraison.getChildCount() - 1);

		tableauBonLivraison.removeView(childs);
	}

	/**
	 * Convert String from TableViewLayout to JSON string
	 *
	 * @return Json String with data from TabeLayout
	 */
	private String getJSONFromTableLayout(){
		String result = "";

		// With only the header row, or no rows, the result is an empty string instead of JSON.
		if (tableauBonLivraison.getChildCount() <= 1) return result;
		result+="{\n";
		for (String keyMainString : mainKeys) {
			result += "\"" + keyMainString + "\": [\n";
			boolean firstLigne = true;
			// Row 0 is the header, so data starts at child 1; every value is written as a quoted
			// JSON string.
			for (int i = 1; i < tableauBonLivraison.getChildCount(); i++){
				if (!firstLigne) result+=",\n";
				firstLigne = false;
				int jCpt = 0;
				boolean firstLigneValeur = true;
				result+= "{";

				// Column index jCpt follows submainKeys, for example keys [ref, qte] and a row
				// "A","2" give {"ref":"A","qte":"2"}.
				for (String keySubString : submainKeys) {
					if (!firstLigneValeur) result += ",";
					result += "\"" + keySubString + "\":\"" + getValueInTableLayout(jCpt, i) + "\"";

					jCpt++;
					firstLigneValeur = false;
				}
				result+= "}";
			}
			result += "\n]";
		}

		result += "\n}";

		return result;
	}

	/**
	 * Save modifications in Global to show to user in next Screen
	 *
	 */
	private void saveModificationsInGlobal(){
		ArrayList<String> list = new ArrayList<>();
		// Builds one readable line per row: "ref : quantite_chargee" when a loaded quantity
		// exists, otherwise "ref : livre / collecte / restante" when a delivered quantity exists;
		// rows without a ref are left out.
		for (String keyMainString : mainKeys) {
			for (int i = 1; i < tableauBonLivraison.getChildCount(); i++){
				int jCpt = 0;
				String ref = "";
				String quantite_chargee = "";
				String quantite_livree = "";
				String quantite_collectee = "";
				String quantite_restante = "";

				for (String keySubString : submainKeys) {
					if (keySubString.equals("ref")) ref = getValueInTableLayout(jCpt, i);
					else if (keySubString.equals("quantite_chargee")) quantite_chargee = getValueInTableLayout(jCpt, i);
					else if (keySubString.equals("quantite_livre")) quantite_livree = getValueInTableLayout(jCpt, i);
					else if (keySubString.equals("quantite_restante")) quantite_restante = getValueInTableLayout(jCpt, i);
					else if (keySubString.equals("quantite_collecte")) quantite_collectee = getValueInTableLayout(jCpt, i);

					jCpt++;
				}
				if (!ref.isEmpty() && !quantite_chargee.isEmpty()){
					list.add(ref + " : " + quantite_chargee);
				}else if (!ref.isEmpty() && !quantite_livree.isEmpty()){
					list.add(ref + " : " + quantite_livree + " / " + quantite_collectee + " / " + quantite_restante);
				}
			}
		}
		// The list is stored for the loading origins and for FROM_LIVRAISON_ACTIVITY only; for
		// FROM_LIVRAISON nothing is put in Global.
		if (previousScreen == FROM_CHARGEMENT || previousScreen == FROM_CHARGEMENT_ACTIVITY) {
			Global.tmpValues.put(KEY_LISTE_CHARGEMENT_DANS_GLOBAL, list);
		} else if(previousScreen == FROM_LIVRAISON_ACTIVITY){
			Global.tmpValues.put(KEY_LISTE_LIVRAISON_DANS_GLOBAL, list);
		}
	}


	private String getValueInTableLayout(int colonne, int ligne){
		String result = "";

		// The row must be a TableRow, so ligne must be 1 or more when reading data.
		TableRow row = (TableRow) tableauBonLivraison.getChildAt(ligne);

		View view = row.getChildAt(colonne);
		// EditText cells are matched as TextView; spinners return the listId entry at the selected
		// position, and numeric cells return the text of child 1 of their layout.
		if(view instanceof TextView) {
			result = ((TextView) row.getChildAt(colonne)).getText().toString();
		} else if(view instanceof Spinner) {
			int position = ((Spinner) row.getChildAt(colonne)).getSelectedItemPosition();
			String idColonne = (String) ((Spinner) row.getChildAt(colonne)).getTag(KEY_TAG_ID);
			// The saved value is the configured id at that position, while generateSpinner reads a
			// stored value as a 1-based position; with listId [10, 20] and index 1 selected, "20"
			// is saved.
			result = getColonneConfigBLById(idColonne).listId.get(position).toString();
		} else if (view instanceof LinearLayout && ((LinearLayout) row.getChildAt(colonne)).getChildAt(1) instanceof TextView){
			result = ((TextView) ((LinearLayout) row.getChildAt(colonne)).getChildAt(1)).getText().toString();
		}
		return result;
	}

	/**
	 * Get the ParamBl in listParamBl by id
	 *
	 * @param id the id of param to found
	 * @return the right ParamBL or null
	 */
	private ParamBL getParamBlById(String id){
		// A linear search that returns the first ParamBL whose id equals the given id; a null id
		// matches nothing and returns null.
		for (ParamBL paramBL : listParamBL) {
			if (paramBL.getId().equals(id)) return paramBL;
		}
		return null;
	}

	/**
	 * get a ColonneConfigBL from the refColonne
	 *
	 * @param id the refColonne Id
	 * @return the ColonneConfigBL correct
	 */
	private ColonneConfigBL getColonneConfigBLById(String id){
		ColonneConfigBL result = null;

		// Returns null when no config was parsed or no refColonne matches; callers use the result
		// directly.
		if (listColonneConfigBL != null) {
			for (ColonneConfigBL current :
					listColonneConfigBL) {
				if (current.refColonne.equals(id)) {
					result = current;
					break;
				}
			}
		}

		return result;
	}

	// region ANIMATION
	@Override
	public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {

		try {
			// Only entering transitions with an animation resource get the listener that sets
			// Global.animationInProgress while the animation runs.
			if (enter && nextAnim != 0) {
				final Animation animationLeftToCenter = AnimationUtils.loadAnimation(getActivity(), nextAnim);

				animationLeftToCenter.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						LOG.debug("Animation started.");

						Global.animationInProgress = true;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						LOG.debug("Animation repeating.");
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						LOG.debug("Animation ended.");

						Global.animationInProgress = false;
					}
				});

				return animationLeftToCenter;
			}
			// If loading fails, the parent's animation is tried, and null is returned when that
			// fails too.
			return super.onCreateAnimation(transit, enter, nextAnim);
		} catch (Exception ex) {
			LOG.error("erreur animation " + ex.getMessage());

			try {
				return super.onCreateAnimation(transit, enter, nextAnim);
			} catch (Exception ex2) {
				return null;
			}
		}
	}
	// endregion ANIMATION

	public class ColonneConfigBL {
		public String refColonne;
		public ArrayList<Integer> listId;
		public ArrayList<String> listLibelle;

		public ColonneConfigBL(){
			listId = new ArrayList<>();
			listLibelle = new ArrayList<>();
		}
	}

	/**
	 * Definition of one column: id is the JSON "ref", type is "NUM", "LIST" or any other value
	 * treated as text, an empty libelle hides the column, obligatoire is checked before adding a
	 * line, and modifiable controls editing.
	 */
	public class ParamBL {
		private String id;
		private boolean obligatoire;
		private boolean modifiable;
		private String type;
		private String libelle;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public boolean isObligatoire() {
			return obligatoire;
		}

		public void setObligatoire(boolean obligatoire) {
			this.obligatoire = obligatoire;
		}

		public boolean isModifiable() {
			return modifiable;
		}

		public void setModifiable(boolean modifiable) {
			this.modifiable = modifiable;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getLibelle() {
			return libelle;
		}

		public void setLibelle(String libelle) {
			this.libelle = libelle;
		}
	}

	@Override
	public boolean onBackPressed() {
		// When the flag is set, navigation goes straight to the parent; otherwise a popup asks to
		// confirm losing the edits.
		if (mNeedToExit) {
			return super.onBackPressed();
		} else {
			PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Attention la saisie va être annulée.") + "\n" + TextManager.getInstance().convert("Voulez-vous continuer ?"), TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming sets the flag and calls the activity's back again, which comes
					// back here and now passes straight to the parent.
					mNeedToExit = true;
					mAct.onBackPressed();
				}
			}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}, false);

			return !super.onBackPressed();
		}

	}

	// When true, back navigation leaves without asking for confirmation
	private boolean mNeedToExit = false;

	private boolean checkIsQteChargementOk(){
		ArrayList<String> list = new ArrayList<>();
		// The outer loops repeat the same scan over all data rows; the result is true as soon as
		// any row has a quantite_chargee that is neither empty nor "0", for example "00" counts as
		// a quantity.
		for (int k = 0; k < tableauBonLivraison.getChildCount(); k++) {

			for (String keyMainString : mainKeys) {
				for (int i = 1; i < tableauBonLivraison.getChildCount(); i++) {
					int jCpt = 0;
					String ref = "";
					String quantite_chargee = "";


					for (String keySubString : submainKeys) {
						if (keySubString.equals("ref"))
							ref = getValueInTableLayout(jCpt, i);
						else if (keySubString.equals("quantite_chargee"))
							quantite_chargee = getValueInTableLayout(jCpt, i);

						jCpt++;
					}
					if (!quantite_chargee.isEmpty() && !quantite_chargee.equals("0")) {
						list.add(ref + " : " + quantite_chargee);
					}
				}
			}
		}

		return list.size() > 0;
	}

	private void saveInfoBl(){
		// Same save sequence as the incomplete-line path, but without removing a row.
		Ot.setBonLivraison(getJSONFromTableLayout());
		Ot.setValeurComplement(complementName, getJSONFromTableLayout());

		saveModificationsInGlobal();

		// Set before calling back so leaving after a save skips the cancel popup.
		mNeedToExit = true;
		mAct.onBackPressed();
	}
}
