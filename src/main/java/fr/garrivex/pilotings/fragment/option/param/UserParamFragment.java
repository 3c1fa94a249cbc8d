/*
 * Shows and edits the user's routing and display settings: vehicle size and type, fastest or
 * shortest route, roads to avoid, day/night theme, tunnel detection, hazardous goods and a zone
 * search radius. onCreateView inflates the layout and caches every widget. onActivityCreated sets
 * the captions through TextManager and calls paramScreen, which copies the stored values from
 * ParametersManager into the widgets and attaches the listeners. Nothing is written while the user
 * edits. onBackPressed reads every widget back into one key/value map and passes it to
 * ParametersManager.saveParam. Booleans are read leniently, as "1" or "true" in any case, and each
 * key string must be the same on load and on save, or the stored value is lost on the next visit.
 */
package fr.garrivex.pilotings.fragment.option.param;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.manager.ParametersManager;

import java.util.HashMap;

/**
 * Relies on its host being a MainActivity. Settings are persisted only through the onBackPressed
 * hook of FragmentAdapter, so leaving the screen any other way does not reach saveParam in this
 * class.
 */
public class UserParamFragment extends FragmentAdapter {

	/*
	 * Partie UI
	 */
	private TextView mTextViewVehicle;
	private TextView mTextViewVehicleHeight;
	private TextView mTextViewVehicleWidth;
	private TextView mTextViewVehicleLength;
	private TextView mTextViewVehicleWeight;
	private TextView mTextViewVehicleWeightByEssieu;
	
	private TextView mTextViewRoad;
	private TextView mTextViewMode;
	private TextView mTextViewTheme;
	private TextView mTextViewThemeAuto;
	private TextView mTextViewOther;
	private TextView mTextViewVehicleMateriaDangerous;
	private TextView mTextViewWithoutPeage;
	private TextView mTextViewWithoutHighway;
	private TextView mTextViewWithoutTunnel;
	private TextView mTextViewWithoutFerries;
	private TextView mTextViewWithoutDirtRoad;
	private TextView mTextViewWithoutCarShuttle;
	private TextView mTextViewDayNightMode;
	/**
	 * A RadioGroup keeps one checked button only among its own children. These two groups are
	 * linked by listenerLeft and listenerRight so that checking a button in one clears the other,
	 * which gives a single selection across both.
	 */
	private RadioGroup mRadioGroupModeLeft;
	private RadioGroup mRadioGroupModeRight;
	private RadioGroup mRadioGroupDayNightMode;
	private EditText mEditTextVehicleHeight;
	private EditText mEditTextVehicleWidth;
	private EditText mEditTextVehicleLength;
	private EditText mEditTextVehicleWeight;
	private EditText mEditTextVehicleWeightByEssieu;
	private RadioButton mRadioButtonFaster;
	private RadioButton mRadioButtonShorter;
	private RadioButton mRadioButtonCar;
	private RadioButton mRadioButtonTruck;
	private RadioButton mRadioButtonBus;
	private RadioButton mRadioButtonTaxi;
	private RadioButton mRadioButtonEmergency;
	private RadioButton mRadioButtonWalker;
	private RadioButton mRadioButtonDay;
	private RadioButton mRadioButtonNight;
	private SwitchCompat mSwitchCompatWithoutPeage;
	private SwitchCompat mSwitchCompatWithoutHighway;
	private SwitchCompat mSwitchCompatWithoutTunnel;
	private SwitchCompat mSwitchCompatWithoutFerries;
	private SwitchCompat mSwitchCompatWithoutDirtRoad;
	private SwitchCompat mSwitchCompatWithoutCarShuttle;
	/**
	 * When checked, this box disables the manual Day and Night buttons and enables the tunnel
	 * detection box. When unchecked, it does the reverse.
	 */
	private CheckBox mCheckBoxAutoDayNightMode;
	private CheckBox mCheckBoxAutoTunnelDetection;
	private SwitchCompat mSwitchCompatHazardousMaterial;
	private CheckBox mCheckBoxExplosiveMatiere;
	private CheckBox mCheckBoxGASMatiere;
	private CheckBox mCheckBoxFlammableMatiere;
	private CheckBox mCheckBoxCombustibleMatiere;
	private CheckBox mCheckBoxOrganicMatiere;
	private CheckBox mCheckBoxPoisonMatiere;
	private CheckBox mCheckBoxRadioactiveMatiere;
	private CheckBox mCheckBoxCorrosiveMatiere;
    private CheckBox mCheckBoxWaterNocifEffect;
	private TextView mTextViewImei;
	private TextView mTextViewSoftwareVersion;
	private TextView mTextViewMobileInfoParam;
	private TextView mTextViewExplosiveMatiere;
	private TextView mTextViewGASMatiere;
	private TextView mTextViewFlammableMatiere;
	private TextView mTextViewCombustibleMatiere;
	private TextView mTextViewOrganicMatiere;
	private TextView mTextViewPoisonMatiere;
	private TextView mTextViewRadioactiveMatiere;
	private TextView mTextViewCorrosiveMatiere;
    private TextView mTextViewWaterNocifEffect;
	
	private TextView mTextViewZoneParam;
	private TextView mTextViewSearchRadius;
	private EditText mEditTextSearchRadius;
	private CardView mCardViewOther;

	/**
	 * Holds the hazardous material check boxes and labels. It is shown only while
	 * mSwitchCompatHazardousMaterial is on, and paramScreen and the switch listener both set its
	 * visibility.
	 */
	private LinearLayout mlinearLayoutDangerousMatiere;

	/*
	 * Partie référence vers Activity
	 */
	private MainActivity mAct;

	/**
	 * Semicolon-terminated list of the codes of the checked materials, built by appending in
	 * onBackPressed and stored as matSelectedCode. Starting from empty, with gas and poison
	 * checked it reads "1;5;".
	 */
	private String mSelectedMatiereCode = "";
	
	// Matière
	public static final String VALUE_PARAM_MATIERE_EXPLOSIVE = "0";
	/**
	 * Material codes appended to mSelectedMatiereCode, one per checked box, each followed by ";".
	 */
	public static final String VALUE_PARAM_MATIERE_GAS = "1";
	public static final String VALUE_PARAM_MATIERE_FLAMMABLE = "2";
	public static final String VALUE_PARAM_MATIERE_COMBUSTIBLE = "3";
	public static final String VALUE_PARAM_MATIERE_ORGANIC = "4";
	public static final String VALUE_PARAM_MATIERE_POISON = "5";
	public static final String VALUE_PARAM_MATIERE_RADIOACTIVE = "6";
	public static final String VALUE_PARAM_MATIERE_CORROSIVE = "7";
    public static final String VALUE_PARAM_MATIERE_POISON_INHALATION = "8";
    public static final String VALUE_PARAM_MATIERE_WATER_NOCIF_EFFECT = "9";
    public static final String VALUE_PARAM_MATIERE_OTHER = "10";
	
	// Type de véhicule
	public static final String VALUE_PARAM_VEHICLE_TYPE_CAR = "0";
	public static final String VALUE_PARAM_VEHICLE_TYPE_WALKER = "1";
	public static final String VALUE_PARAM_VEHICLE_TYPE_BUS = "2";
	public static final String VALUE_PARAM_VEHICLE_TYPE_TAXI = "3";
	/**
	 * EMERGENCY is "6" and TRUCK is "5", and no constant here is "4". A stored vehicleType that
	 * matches none of these codes leaves every vehicle radio button unchecked when paramScreen
	 * loads it.
	 */
	public static final String VALUE_PARAM_VEHICLE_TYPE_EMERGENCY = "6";
	public static final String VALUE_PARAM_VEHICLE_TYPE_TRUCK = "5";
		
	/**
	 * Logger
	 */
	private Logger LOG = LoggerFactory.getLogger(UserParamFragment.class);


	/**
	 * Only inflates the layout and caches the widgets. Captions, stored values and listeners are
	 * applied later in onActivityCreated, so any widget used there must first be looked up here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.fragment_user_param, container, false);
		this.mTextViewVehicle = (TextView)v.findViewById(R.id.textViewVehicleParam);
		this.mTextViewRoad = (TextView)v.findViewById(R.id.textViewRoadParam);
		this.mTextViewMode = (TextView)v.findViewById(R.id.textViewModeParam);	
		
		this.mTextViewOther = (TextView) v.findViewById(R.id.textViewOtherParam);
		this.mTextViewVehicleHeight = (TextView)v.findViewById(R.id.textViewVehicleHeightParam);
		this.mTextViewVehicleWidth = (TextView)v.findViewById(R.id.textViewVehicleWidthParam);
		this.mTextViewVehicleLength = (TextView)v.findViewById(R.id.textViewVehicleLengthParam);
		this.mTextViewVehicleWeight = (TextView)v.findViewById(R.id.textViewVehicleWeightParam);
		this.mTextViewVehicleWeightByEssieu = (TextView)v.findViewById(R.id.textViewVehicleWeightByEssieuParam);
		this.mTextViewVehicleMateriaDangerous = (TextView) v.findViewById(R.id.textViewMateriaDangerous);
		this.mTextViewWithoutPeage = (TextView) v.findViewById(R.id.textViewWithoutPeageParam);
		this.mTextViewWithoutHighway = (TextView) v.findViewById(R.id.textViewWithoutHighwayParam);
		this.mTextViewWithoutCarShuttle = (TextView) v.findViewById(R.id.textViewWithoutCarShuttleTrainParam);
		this.mTextViewWithoutDirtRoad = (TextView) v.findViewById(R.id.textViewWithoutDirtRoadParam);
		this.mTextViewWithoutFerries = (TextView) v.findViewById(R.id.textViewWithoutFerriesParam);
		this.mTextViewWithoutTunnel = (TextView) v.findViewById(R.id.textViewWithoutTunnelParam);
		this.mTextViewDayNightMode = (TextView) v.findViewById(R.id.textViewDayNightOption);		
		
		this.mEditTextVehicleHeight = (EditText)v.findViewById(R.id.editTextVehicleHeightParam);
		this.mEditTextVehicleWidth = (EditText)v.findViewById(R.id.editTextVehicleWidthParam);
		this.mEditTextVehicleLength = (EditText)v.findViewById(R.id.editTextVehicleLengthParam);
		this.mEditTextVehicleWeight = (EditText)v.findViewById(R.id.editTextVehicleWeightParam);
		this.mEditTextVehicleWeightByEssieu = (EditText)v.findViewById(R.id.editTextVehicleWeightByEssieuParam);		
		
		this.mRadioButtonFaster = (RadioButton)v.findViewById(R.id.radioFaster);
		this.mRadioButtonShorter = (RadioButton)v.findViewById(R.id.radioShorter);
		this.mRadioButtonCar = (RadioButton)v.findViewById(R.id.radioCar);
		this.mRadioButtonTruck = (RadioButton)v.findViewById(R.id.radioTruck);
		this.mRadioButtonBus = (RadioButton)v.findViewById(R.id.radioBus);
		this.mRadioButtonTaxi = (RadioButton)v.findViewById(R.id.radioTaxi);
		this.mRadioButtonEmergency = (RadioButton)v.findViewById(R.id.radioEmergency);
		this.mRadioButtonWalker = (RadioButton)v.findViewById(R.id.radioSkywalker);
		this.mRadioButtonDay = (RadioButton)v.findViewById(R.id.radioDay);
		this.mRadioButtonNight = (RadioButton)v.findViewById(R.id.radioNight);
		this.mRadioGroupModeLeft = (RadioGroup)v.findViewById(R.id.radioGroupModeLeft);
		this.mRadioGroupModeRight = (RadioGroup)v.findViewById(R.id.radioGroupModeRight);
		this.mRadioGroupDayNightMode = (RadioGroup)v.findViewById(R.id.radioGroupDayNight);
		this.mCheckBoxAutoDayNightMode = (CheckBox)v.findViewById(R.id.checkboxAutoDayNight);
		this.mCheckBoxAutoTunnelDetection = (CheckBox)v.findViewById(R.id.checkboxAutoTunnelDetection);
		this.mSwitchCompatWithoutPeage = (SwitchCompat)v.findViewById(R.id.switchWithoutPeage);
		this.mSwitchCompatWithoutHighway = (SwitchCompat)v.findViewById(R.id.switchWithoutHighway);
		this.mSwitchCompatWithoutTunnel = (SwitchCompat)v.findViewById(R.id.switchWithoutTunnel);
		this.mSwitchCompatWithoutFerries = (SwitchCompat) v.findViewById(R.id.switchWithoutFerries);
		this.mSwitchCompatWithoutDirtRoad = (SwitchCompat) v.findViewById(R.id.switchWithoutDirtRoad);
		this.mSwitchCompatWithoutCarShuttle = (SwitchCompat) v.findViewById(R.id.switchWithoutCarShuttleTrain);
		
		this.mTextViewImei = (TextView) v.findViewById(R.id.textViewImei);
		this.mTextViewSoftwareVersion = (TextView) v.findViewById(R.id.textViewSoftwareVersion);
		this.mTextViewMobileInfoParam = (TextView) v.findViewById(R.id.textViewMobileInfoParam);
		
		this.mSwitchCompatHazardousMaterial = (SwitchCompat)v.findViewById(R.id.switchWithHazardousGoods);
		this.mlinearLayoutDangerousMatiere = (LinearLayout)v.findViewById(R.id.linearLayoutDangerousMatiere);
		this.mTextViewExplosiveMatiere = (TextView)v.findViewById(R.id.textViewMatiereExplosive);
		this.mTextViewGASMatiere = (TextView)v.findViewById(R.id.textViewMatiereGAS);
		this.mTextViewFlammableMatiere = (TextView)v.findViewById(R.id.textViewMatiereInflamable);
		this.mTextViewCombustibleMatiere = (TextView)v.findViewById(R.id.textViewMatiereCombustible);
		this.mTextViewOrganicMatiere = (TextView)v.findViewById(R.id.textViewMatiereOrganic);
		this.mTextViewPoisonMatiere = (TextView)v.findViewById(R.id.textViewMatierePoison);
		this.mTextViewRadioactiveMatiere = (TextView)v.findViewById(R.id.textViewMatiereRadioActive);
		this.mTextViewCorrosiveMatiere = (TextView)v.findViewById(R.id.textViewMatiereCorrosive);
		this.mTextViewWaterNocifEffect = (TextView)v.findViewById(R.id.textViewMatiereNocifToWater);
		this.mCheckBoxExplosiveMatiere = (CheckBox)v.findViewById(R.id.checkBoxExplosiveMatiere);
		this.mCheckBoxGASMatiere = (CheckBox)v.findViewById(R.id.checkBoxGASMatiere);
		this.mCheckBoxFlammableMatiere = (CheckBox)v.findViewById(R.id.checkBoxFlammableMatiere);
		this.mCheckBoxCombustibleMatiere = (CheckBox)v.findViewById(R.id.checkBoxCombustibleMatiere);
		this.mCheckBoxOrganicMatiere = (CheckBox)v.findViewById(R.id.checkBoxOrganicMatiere);
		this.mCheckBoxPoisonMatiere = (CheckBox)v.findViewById(R.id.checkBoxPoisonMatiere);
		this.mCheckBoxRadioactiveMatiere = (CheckBox)v.findViewById(R.id.checkBoxRadioactiveMatiere);
		this.mCheckBoxCorrosiveMatiere = (CheckBox)v.findViewById(R.id.checkBoxCorrosiveMatiere);
		this.mCheckBoxWaterNocifEffect = (CheckBox)v.findViewById(R.id.checkBoxWaterNocif);

        // This card starts with the layout's visibility, and onActivityCreated then shows or hides
        // it depending on the installed modules.
        this.mCardViewOther = (CardView)v.findViewById(R.id.cardViewOther);
		this.mTextViewZoneParam = (TextView)v.findViewById(R.id.textViewZoneParam);
		this.mTextViewSearchRadius = (TextView)v.findViewById(R.id.textViewSearchRadiusParam);
		this.mEditTextSearchRadius = (EditText)v.findViewById(R.id.editTextSearchRadiusParam);
		
		return v;
	}

	/**
	 * The order of steps matters here. mAct must be set before paramScreen runs, because the auto
	 * day/night listener calls it. The hazardous switch listener is attached last, after the
	 * stored state has been applied.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast throws ClassCastException if the host activity is not a MainActivity. mAct is
		// then used by the listeners and by onBackPressed.
		this.mAct = (MainActivity) getActivity();
		// Configuration du logo de la barre d'app
		this.mAct.setLogoAndTitleBarState(null, true);

		// The "Other" card is visible when ModuleManager reports module 31, 32 or 33, and is
		// removed from the layout (GONE) otherwise.
		if(ModuleManager.getInstance().haveModuleOfId(31) ||
                ModuleManager.getInstance().haveModuleOfId(32) ||
                ModuleManager.getInstance().haveModuleOfId(33)){
            this.mCardViewOther.setVisibility(View.VISIBLE);
        }else{
            this.mCardViewOther.setVisibility(View.GONE);
        }
		// Each caption passes through TextManager.convert before it is displayed.
		this.mTextViewVehicle.setText(TextManager.getInstance().convert("Véhicule"));
		this.mTextViewRoad.setText(TextManager.getInstance().convert("Route"));
		this.mTextViewMode.setText(TextManager.getInstance().convert("Mode"));
		this.mTextViewZoneParam.setText(TextManager.getInstance().convert("Zones plus proche"));
		this.mTextViewOther.setText(TextManager.getInstance().convert("Autre"));
		
		// The unit suffixes "(m)" and "(t)" are appended after conversion, so they never pass
		// through TextManager. Height, width and length are in metres; both weights are in tonnes.
		this.mTextViewVehicleHeight.setText(TextManager.getInstance().convert("Hauteur") + " (m)");
		this.mTextViewVehicleWidth.setText(TextManager.getInstance().convert("Largeur") + " (m)");
		this.mTextViewVehicleLength.setText(TextManager.getInstance().convert("Longueur") + " (m)");
		this.mTextViewVehicleWeight.setText(TextManager.getInstance().convert("Poids") + " (t)");
		this.mTextViewVehicleWeightByEssieu.setText(TextManager.getInstance().convert("Poids par essieu") + " (t)");
		this.mTextViewVehicleMateriaDangerous.setText(TextManager.getInstance().convert("Matière dangereuse"));
		this.mTextViewWithoutPeage.setText(TextManager.getInstance().convert("Eviter les péages"));
		this.mTextViewWithoutHighway.setText(TextManager.getInstance().convert("Eviter les autoroutes"));
		this.mTextViewWithoutTunnel.setText(TextManager.getInstance().convert("Eviter les tunnels"));
		this.mTextViewWithoutFerries.setText(TextManager.getInstance().convert("Eviter les ferries"));
		this.mTextViewWithoutDirtRoad.setText(TextManager.getInstance().convert("Eviter les routes de terre"));
		this.mTextViewWithoutCarShuttle.setText(TextManager.getInstance().convert("Eviter le ferroutage"));
		this.mTextViewDayNightMode.setText(TextManager.getInstance().convert("Mode Jour/Nuit") + " :");
		
		this.mRadioButtonFaster.setText(TextManager.getInstance().convert("Plus rapide"));
		this.mRadioButtonShorter.setText(TextManager.getInstance().convert("Plus court"));
		this.mRadioButtonCar.setText(TextManager.getInstance().convert("Automobile"));
		this.mRadioButtonTruck.setText(TextManager.getInstance().convert("Camion"));
		this.mRadioButtonBus.setText(TextManager.getInstance().convert("Bus"));
		this.mRadioButtonTaxi.setText(TextManager.getInstance().convert("Taxi"));
		this.mRadioButtonEmergency.setText(TextManager.getInstance().convert("Urgence"));
		this.mRadioButtonWalker.setText(TextManager.getInstance().convert("Piéton"));
		this.mRadioButtonDay.setText(TextManager.getInstance().convert("Jour"));
		this.mRadioButtonNight.setText(TextManager.getInstance().convert("Nuit"));
		this.mCheckBoxAutoDayNightMode.setText(TextManager.getInstance().convert("Automatique"));
		this.mCheckBoxAutoTunnelDetection.setText(TextManager.getInstance().convert("Détection des tunnels"));
		this.mTextViewMobileInfoParam.setText(TextManager.getInstance().convert("Information sur le terminal"));

		// Global.sImei is read once, at this point. A later change to it is not shown until
		// onActivityCreated runs again.
		String imei = TextManager.getInstance().convert("IMEI") + " : " + Global.sImei;
		this.mTextViewImei.setText(imei);

		// The version text is a literal, so the screen shows a new version only when this line
		// changes.
		String versionName = "CitiPAV V1.8.2 (0005) (108020005)";
		String labelVersion = TextManager.getInstance().convert("Version de l'application") + " : " + versionName;
		this.mTextViewSoftwareVersion.setText(labelVersion);
		
		this.mTextViewExplosiveMatiere.setText(TextManager.getInstance().convert("Explosive"));
		this.mTextViewGASMatiere.setText(TextManager.getInstance().convert("Gaz"));
		this.mTextViewFlammableMatiere.setText(TextManager.getInstance().convert("Inflammable"));
		this.mTextViewCombustibleMatiere.setText(TextManager.getInstance().convert("Combustible"));
		this.mTextViewOrganicMatiere.setText(TextManager.getInstance().convert("Biologique"));
		this.mTextViewPoisonMatiere.setText(TextManager.getInstance().convert("Poison"));
		this.mTextViewRadioactiveMatiere.setText(TextManager.getInstance().convert("Radioactive"));
		this.mTextViewCorrosiveMatiere.setText(TextManager.getInstance().convert("Corrosive"));
		this.mTextViewWaterNocifEffect.setText(TextManager.getInstance().convert("Effet nocif sur l'eau"));
		
		this.mTextViewSearchRadius.setText(TextManager.getInstance().convert("Rayon de recherche") + " (m)");

		// Gestion du listener
		paramScreen();
		
		// This listener is attached after paramScreen has set the switch from storage, so that
		// initial setChecked does not reach it. That is why paramScreen sets the layout's first
		// visibility itself.
		this.mSwitchCompatHazardousMaterial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// GONE rather than INVISIBLE, so the hidden material list takes no room in the
				// layout.
				if(isChecked){
					//On rend visible les matieres
					mlinearLayoutDangerousMatiere.setVisibility(View.VISIBLE);
				}else{
					//On cache les matieres
					mlinearLayoutDangerousMatiere.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Check & Listener les "radio button" Left & Right
	 */
	private RadioGroup.OnCheckedChangeListener listenerLeft = new RadioGroup.OnCheckedChangeListener() {

		// listenerLeft reacts to a check in the left group by clearing the right group.
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// A checkedId of -1 means the group was cleared, so nothing is done. This also stops a
			// clearCheck on this group from clearing the other one in turn. The right group's
			// listener is detached during clearCheck so that it does not fire, then put back.
			if(checkedId != -1){
				// Déselectionne le RDO right
			    mRadioGroupModeRight.setOnCheckedChangeListener(null);
			    mRadioGroupModeRight.clearCheck();
			    // Rajoute le listener
			    mRadioGroupModeRight.setOnCheckedChangeListener(listenerRight);
			}
		}

		
	};
	
	
	/**
	 * Check & Listener les "radio button" Left & Right
	 */
	private RadioGroup.OnCheckedChangeListener listenerRight = new RadioGroup.OnCheckedChangeListener() {

		// listenerRight mirrors listenerLeft: a check in the right group clears the left group.
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// As in listenerLeft, -1 comes from a cleared group and is ignored. The left group's
			// listener is detached during clearCheck and restored afterwards.
			if(checkedId != -1){
				// Déselectionne le RDO left
			    mRadioGroupModeLeft.setOnCheckedChangeListener(null);
			    mRadioGroupModeLeft.clearCheck();
			    // Rajoute le listener
			    mRadioGroupModeLeft.setOnCheckedChangeListener(listenerLeft);
			}
		}

		
	};
	
	/**
	 * Copies stored parameters into the widgets and attaches the listeners. It expects the views
	 * from onCreateView and a non-null mAct. Each getParam call supplies a default that is used
	 * when the key has no stored value.
	 */
	private void paramScreen(){
		
		// Gestion du listener pour les "radio button" Left / Right
		this.mRadioGroupModeLeft.setOnCheckedChangeListener(listenerLeft);
		this.mRadioGroupModeRight.setOnCheckedChangeListener(listenerRight);
		
		/**
		 * Condition sur changement de valeur sur le check box auto jour/nuit
		 */
		mCheckBoxAutoDayNightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			// This listener is attached before mCheckBoxAutoDayNightMode is loaded below. A stored
			// value that changes its checked state therefore runs this code during paramScreen
			// too.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Condition inverse si "Auto" est coché alors les radio buttons Jour / Nuit sont désactivés
				mRadioButtonDay.setEnabled(!isChecked);
				// The manual Day/Night buttons are usable only while auto mode is off.
				mRadioButtonNight.setEnabled(!isChecked);
				// The theme is reloaded only when MainActivity reports that it needs one.
				if(mAct.needToReloadTheme()){
					mAct.reloadTheme();
				}
				// Tunnel detection can be toggled only while auto day/night is checked.
				mCheckBoxAutoTunnelDetection.setEnabled(isChecked);
			}
		});
		
		// Gestion des valeurs "editbox" enregistré
		String vehicleHeight = ParametersManager.getInstance().getParam("vehicleHeight", "4");
		// Defaults when nothing is stored: height 4, width 2.5, length 10, weight 26, weight per
		// axle 10. The key "vehicleLenght" is spelled the same way in onBackPressed and must stay
		// identical in both places.
		String vehicleWidth = ParametersManager.getInstance().getParam("vehicleWidth", "2.5");
		String vehicleLenght = ParametersManager.getInstance().getParam("vehicleLenght", "10");
		String vehicleWeight = ParametersManager.getInstance().getParam("vehicleWeight", "26");
		String vehicleWeightByEssieu = ParametersManager.getInstance().getParam("vehicleWeightByEssieu", "10");
		this.mEditTextVehicleHeight.setText(vehicleHeight);
		this.mEditTextVehicleWidth.setText(vehicleWidth);
		this.mEditTextVehicleLength.setText(vehicleLenght);
		this.mEditTextVehicleWeight.setText(vehicleWeight);
		this.mEditTextVehicleWeightByEssieu.setText(vehicleWeightByEssieu);
		
		// Gestion des valeurs "mode" enregistré
		String roadFasterMode = ParametersManager.getInstance().getParam("roadFasterMode", "true");
		// A value counts as true when it is "1" or any case of "true". For example, "TRUE" checks
		// Faster, and "yes" checks neither. The single | evaluates both comparisons, which gives
		// the same result as || here because neither side has side effects.
		this.mRadioButtonFaster.setChecked(roadFasterMode.equals("1") | roadFasterMode.toLowerCase().equals("true"));
		// Shorter is checked for "0" or any case of "false". A stored value that is neither
		// true-like nor false-like leaves both route buttons unchecked.
		this.mRadioButtonShorter.setChecked(roadFasterMode.equals("0") | roadFasterMode.toLowerCase().equals("false"));
		
		// Condition sur les péages
		String withoutPeage = ParametersManager.getInstance().getParam("roadWithoutPeage", "false");
		// Each avoid-road switch defaults to off. Its stored value is read with the same
		// "1"/"true" rule as above.
		this.mSwitchCompatWithoutPeage.setChecked(withoutPeage.equals("1") | withoutPeage.toLowerCase().equals("true"));
		String withoutHighway = ParametersManager.getInstance().getParam("roadWithoutHighway", "false");
		this.mSwitchCompatWithoutHighway.setChecked(withoutHighway.equals("1") | withoutHighway.toLowerCase().equals("true"));
		String withoutTunnels = ParametersManager.getInstance().getParam("roadWithoutTunnels", "false");
		this.mSwitchCompatWithoutTunnel.setChecked(withoutTunnels.equals("1") | withoutTunnels.toLowerCase().equals("true"));
		String withoutFerries = ParametersManager.getInstance().getParam("roadWithoutFerries", "false");
		this.mSwitchCompatWithoutFerries.setChecked(withoutFerries.equals("1") | withoutFerries.toLowerCase().equals("true"));
		String withoutCarShuttleTrain = ParametersManager.getInstance().getParam("roadWithoutCarShuttleTrains", "false");
		this.mSwitchCompatWithoutCarShuttle.setChecked(withoutCarShuttleTrain.equals("1") | withoutCarShuttleTrain.toLowerCase().equals("true"));
		String withoutDirtRoads = ParametersManager.getInstance().getParam("roadWithoutDirtRoads", "false");
		this.mSwitchCompatWithoutDirtRoad.setChecked(withoutDirtRoads.equals("1") | withoutDirtRoads.toLowerCase().equals("true"));
		
		// Type de vehicule
		String vehicleType = ParametersManager.getInstance().getParam("vehicleType", "0");
		// Only one branch can match, because the codes differ. The default "0" checks Car, and an
		// unknown code checks nothing.
		if(vehicleType.equals(VALUE_PARAM_VEHICLE_TYPE_CAR)) this.mRadioButtonCar.setChecked(true);
		else if(vehicleType.equals(VALUE_PARAM_VEHICLE_TYPE_TRUCK)) this.mRadioButtonTruck.setChecked(true);
		else if(vehicleType.equals(VALUE_PARAM_VEHICLE_TYPE_BUS)) this.mRadioButtonBus.setChecked(true);
		else if(vehicleType.equals(VALUE_PARAM_VEHICLE_TYPE_TAXI)) this.mRadioButtonTaxi.setChecked(true);
		else if(vehicleType.equals(VALUE_PARAM_VEHICLE_TYPE_EMERGENCY)) this.mRadioButtonEmergency.setChecked(true);
		else if(vehicleType.equals(VALUE_PARAM_VEHICLE_TYPE_WALKER)) this.mRadioButtonWalker.setChecked(true);
		
		// Day mode manuel
		String dayModeActif = ParametersManager.getInstance().getParam("dayMode", "1");
		// The default "1" selects Day. As with the route mode, a value that is neither true-like
		// nor false-like leaves both Day and Night unchecked.
		this.mRadioButtonDay.setChecked(dayModeActif.equals("1") | dayModeActif.toLowerCase().equals("true"));
		this.mRadioButtonNight.setChecked(dayModeActif.equals("0") | dayModeActif.toLowerCase().equals("false"));
		
		// Day mode auto actif ?
		String dayModeActifAuto = ParametersManager.getInstance().getParam("dayModeAuto", "0");
		// Checking this box triggers the listener attached above only when its checked state
		// actually changes. That listener toggles the Day/Night buttons and the tunnel box and may
		// reload the theme. A stored value equal to the current state triggers nothing, and the
		// buttons keep the layout's enabled state.
		this.mCheckBoxAutoDayNightMode.setChecked(dayModeActifAuto.equals("1") | dayModeActifAuto.toLowerCase().equals("true"));
		
		String tunnelDetectionAuto = ParametersManager.getInstance().getParam("tunnelDetectionAuto", "0");
		// This is loaded after the auto day/night box, so its checked value is set whether or not
		// that listener has just disabled it.
		this.mCheckBoxAutoTunnelDetection.setChecked(tunnelDetectionAuto.equals("1") | tunnelDetectionAuto.toLowerCase().equals("true"));
		
		// Matiere dangereuse actif ?
		String matHazardousActif = ParametersManager.getInstance().getParam("matHazardous", "false");
		// The switch listener is not attached yet at this point, so setting the switch here does
		// not change mlinearLayoutDangerousMatiere. The next lines set the list's visibility from
		// the switch's new state.
		this.mSwitchCompatHazardousMaterial.setChecked(matHazardousActif.equals("1") | matHazardousActif.toLowerCase().equals("true"));
		
		// Affichage de la catégorie "Matière dangereuse"
		if(this.mSwitchCompatHazardousMaterial.isChecked()){
			this.mlinearLayoutDangerousMatiere.setVisibility(View.VISIBLE);
		}else{
			this.mlinearLayoutDangerousMatiere.setVisibility(View.GONE);
		}
		
		// Explosive
		String matExplosive = ParametersManager.getInstance().getParam("matExplosive", "false");
		// Each material box defaults to unchecked. The organic box uses the key "matBiologique",
		// which must match the key written in onBackPressed.
		this.mCheckBoxExplosiveMatiere.setChecked(matExplosive.equals("1") | matExplosive.toLowerCase().equals("true"));
		
		// Gaz
		String matGas = ParametersManager.getInstance().getParam("matGas", "false");
		this.mCheckBoxGASMatiere.setChecked(matGas.equals("1") | matGas.toLowerCase().equals("true"));
		
		// Inflammable
		String matInflammable = ParametersManager.getInstance().getParam("matInflammable", "false");
		this.mCheckBoxFlammableMatiere.setChecked(matInflammable.equals("1") | matInflammable.toLowerCase().equals("true"));
		
		// Combustible
		String matCombustible = ParametersManager.getInstance().getParam("matCombustible", "false");
		this.mCheckBoxCombustibleMatiere.setChecked(matCombustible.equals("1") | matCombustible.toLowerCase().equals("true"));
		
		// Organique / biologique
		String matOrganic = ParametersManager.getInstance().getParam("matBiologique", "false");
		this.mCheckBoxOrganicMatiere.setChecked(matOrganic.equals("1") | matOrganic.toLowerCase().equals("true"));
		
		// Poison
		String matPoison = ParametersManager.getInstance().getParam("matPoison", "false");
		this.mCheckBoxPoisonMatiere.setChecked(matPoison.equals("1") | matPoison.toLowerCase().equals("true"));
		
		// RadioActive
		String matRadioActive = ParametersManager.getInstance().getParam("matRadioActive", "false");
		this.mCheckBoxRadioactiveMatiere.setChecked(matRadioActive.equals("1") | matRadioActive.toLowerCase().equals("true"));
		
		// Corrosive
		String matCorrosive = ParametersManager.getInstance().getParam("matCorrosive", "false");
		this.mCheckBoxCorrosiveMatiere.setChecked(matCorrosive.equals("1") | matCorrosive.toLowerCase().equals("true"));
		
		// Nocif toxique sur l'eau.
		String matWaterNocifEffect = ParametersManager.getInstance().getParam("matWaterNocifEffect", "0");
		// The default "0" is false-like, as "false" is for the other materials, so the box starts
		// unchecked either way.
		this.mCheckBoxWaterNocifEffect.setChecked(matWaterNocifEffect.equals("1") | matWaterNocifEffect.toLowerCase().equals("true"));
		
		// Rayon en mètre pour la recherche de zones
		String zoneSearchRadius = ParametersManager.getInstance().getParam("zone_search_radius", "10000");
		// The search radius is in metres, with a default of 10000, and is shown as the raw stored
		// text.
		this.mEditTextSearchRadius.setText(zoneSearchRadius);
	}
	
	
	/**
	 * Builds one map of every setting from the current widget states, stores it with a single
	 * saveParam call and always returns false. Route options and materials are written as
	 * "true"/"false", while dayModeAuto, tunnelDetectionAuto and dayMode are written as "1"/"0".
	 * The loader in paramScreen accepts both forms.
	 */
	@Override
	public boolean onBackPressed() {
		
		// Enregistrer les parametres.
		HashMap<String, String> p = new HashMap<String, String>();
		// Edit-text contents are stored as the raw text typed, under the same keys paramScreen
		// reads.
		p.put("vehicleHeight", this.mEditTextVehicleHeight.getText().toString());
		p.put("vehicleWidth", this.mEditTextVehicleWidth.getText().toString());
		p.put("vehicleLenght", this.mEditTextVehicleLength.getText().toString());
		p.put("vehicleWeight", this.mEditTextVehicleWeight.getText().toString());
		p.put("vehicleWeightByEssieu", this.mEditTextVehicleWeightByEssieu.getText().toString());
		// roadFasterMode below is "true" only when Faster is checked, so having neither route
		// button checked is saved as "false". vehicleType is put only when one of the six vehicle
		// buttons is checked; with none checked, the map has no vehicleType entry.
		p.put("zone_search_radius", this.mEditTextSearchRadius.getText().toString());
		// Mode
		if(this.mRadioButtonFaster.isChecked()) p.put("roadFasterMode", "true");
		else p.put("roadFasterMode", "false");
		// Peages
		if(this.mSwitchCompatWithoutPeage.isChecked()) p.put("roadWithoutPeage", "true");
		else p.put("roadWithoutPeage", "false");
		// Autoroutes
		if(this.mSwitchCompatWithoutHighway.isChecked()) p.put("roadWithoutHighway", "true");
		else p.put("roadWithoutHighway", "false");
		// Tunnels
		if(this.mSwitchCompatWithoutTunnel.isChecked()) p.put("roadWithoutTunnels", "true");
		else p.put("roadWithoutTunnels", "false");
		// Route en terre
		if(this.mSwitchCompatWithoutDirtRoad.isChecked()) p.put("roadWithoutDirtRoads", "true");
		else p.put("roadWithoutDirtRoads", "false");
		// Ferroutage
		if(this.mSwitchCompatWithoutCarShuttle.isChecked()) p.put("roadWithoutCarShuttleTrains", "true");
		else p.put("roadWithoutCarShuttleTrains", "false");
		// Ferries
		if(this.mSwitchCompatWithoutFerries.isChecked()) p.put("roadWithoutFerries", "true");
		else p.put("roadWithoutFerries", "false");
		// Gestion du véhicule
		if(this.mRadioButtonCar.isChecked()) p.put("vehicleType", VALUE_PARAM_VEHICLE_TYPE_CAR);
		else if(this.mRadioButtonTruck.isChecked()) p.put("vehicleType", VALUE_PARAM_VEHICLE_TYPE_TRUCK);
		else if(this.mRadioButtonBus.isChecked()) p.put("vehicleType", VALUE_PARAM_VEHICLE_TYPE_BUS);
		else if(this.mRadioButtonTaxi.isChecked()) p.put("vehicleType", VALUE_PARAM_VEHICLE_TYPE_TAXI);
		else if(this.mRadioButtonEmergency.isChecked()) p.put("vehicleType", VALUE_PARAM_VEHICLE_TYPE_EMERGENCY);
		else if(this.mRadioButtonWalker.isChecked()) p.put("vehicleType", VALUE_PARAM_VEHICLE_TYPE_WALKER);
		
		// Gestion du mode auto jour / Nuit
		if(this.mCheckBoxAutoDayNightMode.isChecked()){
			// Stored as "1"/"0" rather than "true"/"false". paramScreen reads either form.
			p.put("dayModeAuto", "1");
			// Asked again on save, so a theme change that needs a reload is applied when leaving
			// the screen.
			if(mAct.needToReloadTheme()){
				mAct.reloadTheme();
			}
		}else{
			p.put("dayModeAuto", "0");
		}
		// Saved from the box's checked state even while the box is disabled because auto day/night
		// is off.
		if(this.mCheckBoxAutoTunnelDetection.isChecked()) p.put("tunnelDetectionAuto", "1");
		else p.put("tunnelDetectionAuto", "0");
		// Gestion de la day/night
		if(this.mRadioButtonDay.isChecked()){
			// The Day button decides the value: "1" when Day is checked, "0" otherwise, including
			// when neither button is checked. The theme check runs in both branches.
			p.put("dayMode", "1");
			if(mAct.needToReloadTheme()){
				mAct.reloadTheme();
			}
		}else{
			p.put("dayMode", "0");
			if(mAct.needToReloadTheme()){
				mAct.reloadTheme();
			}
		}
		
		// Explosive
		if(this.mCheckBoxExplosiveMatiere.isChecked()){
			p.put("matExplosive", "true");
			// Codes are appended in the fixed order of these checks: explosive, gas, flammable,
			// combustible, organic, poison, radioactive, corrosive, then water harmful effect.
			// With explosive and corrosive checked, "0;" then "7;" are added.
			this.mSelectedMatiereCode = this.mSelectedMatiereCode + VALUE_PARAM_MATIERE_EXPLOSIVE + ";" ;
		}else{
			p.put("matExplosive", "false");
		}
		// Gaz
		if(this.mCheckBoxGASMatiere.isChecked()){
			p.put("matGas", "true");
			this.mSelectedMatiereCode = this.mSelectedMatiereCode + VALUE_PARAM_MATIERE_GAS + ";" ;
		}else{
			p.put("matGas", "false");
		}
		// Inflammable
		if(this.mCheckBoxFlammableMatiere.isChecked()){
			p.put("matInflammable", "true");
			this.mSelectedMatiereCode = this.mSelectedMatiereCode + VALUE_PARAM_MATIERE_FLAMMABLE + ";" ;
		}else{
			p.put("matInflammable", "false");
		}
		// Combustible
		if(this.mCheckBoxCombustibleMatiere.isChecked()){
			p.put("matCombustible", "true");
			this.mSelectedMatiereCode = this.mSelectedMatiereCode + VALUE_PARAM_MATIERE_COMBUSTIBLE + ";" ;
		}else{
			p.put("matCombustible", "false");
		}
		// Organique / Biologique
		if(this.mCheckBoxOrganicMatiere.isChecked()){
			p.put("matBiologique", "true");
			this.mSelectedMatiereCode = this.mSelectedMatiereCode + VALUE_PARAM_MATIERE_ORGANIC + ";" ;
		}else{
			p.put("matBiologique", "false");
		}
		// Poison
		if(this.mCheckBoxPoisonMatiere.isChecked()){
			p.put("matPoison", "true");
			this.mSelectedMatiereCode = this.mSelectedMatiereCode + VALUE_PARAM_MATIERE_POISON + ";" ;
		}else{
			p.put("matPoison", "false");
		}
		// RadioActive
		if(this.mCheckBoxRadioactiveMatiere.isChecked()){
			p.put("matRadioActive", "true");
			this.mSelectedMatiereCode = this.mSelectedMatiereCode + VALUE_PARAM_MATIERE_RADIOACTIVE + ";" ;
		}else{
			p.put("matRadioActive", "false");
		}
		// Corrosive
		if(this.mCheckBoxCorrosiveMatiere.isChecked()){
			p.put("matCorrosive", "true");
			this.mSelectedMatiereCode = this.mSelectedMatiereCode + VALUE_PARAM_MATIERE_CORROSIVE + ";" ;
		}else{
			p.put("matCorrosive", "false");
		}
		// Nocif / toxique  sur l'eau
		if(this.mCheckBoxWaterNocifEffect.isChecked()){
			p.put("matWaterNocifEffect", "true");
			// The harmful-to-water box appends code "9", VALUE_PARAM_MATIERE_WATER_NOCIF_EFFECT.
			this.mSelectedMatiereCode = this.mSelectedMatiereCode + VALUE_PARAM_MATIERE_WATER_NOCIF_EFFECT + ";" ;
		}else{
			p.put("matWaterNocifEffect", "false");
		}
		
		// Activation de la matière dangereuse
		if(this.mSwitchCompatHazardousMaterial.isChecked()){
			// Each material's own true/false key is saved whatever the switch state. Only
			// matSelectedCode depends on the switch: it holds the code list when the switch is on.
			p.put("matHazardous", "true");
			p.put("matSelectedCode", mSelectedMatiereCode);
		}else{
			p.put("matHazardous", "false");
			// With the switch off, the code list is stored as an empty string, whatever boxes are
			// checked.
			p.put("matSelectedCode", "");
		}
		
		// All keys go to ParametersManager in this single call, after every widget has been read.
		ParametersManager.getInstance().saveParam(p);
		// Always false, whatever was saved.
		return false;
	}

	
	/**
	 * Stores a reference to this fragment in the saved state, keyed by the class name, so the
	 * fragment manager can give the same fragment back on restore.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Enregistrer le fragment
		try{
			// Any exception from putFragment, such as a missing activity, is caught and logged, so
			// saving the instance state continues without the fragment entry.
			this.getActivity().getSupportFragmentManager().putFragment(outState, UserParamFragment.class.getName(), this);
		}catch(Exception e){
			LOG.error("OnSaveInstanceState error : " + e.getMessage());
		}
	}
}
