/*
 * Builds a settings screen for NBAB parameters: it loads the parameter file through
 * ParametersNbabManager, shows each value as a radio-button pair or a numeric text field, and
 * writes every user change straight back into the shared ParamNbab object sPramNbab. Each change
 * also stamps the matching parameter group with ParametersNbabManager.GetTimeStamp(). onCreateView
 * binds the widgets, and onActivityCreated then reads the file, fills the widgets through
 * showParametresNbab and only afterwards registers the listeners, so the initial fill never counts
 * as an edit. The validation button stamps sPramNbab, rereads the file and hands its path to
 * KelinaManager.SendConfigFileToNbab.
 */
package fr.garrivex.pilotings.fragment.option.configuration;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.ParametersNbabManager;
import fr.garrivex.pilotings.object.ParamNbab;

/**
 * Fragment holding one view field per NBAB setting; all edits go through sPramNbab, and nothing is
 * sent until the validation button is pressed.
 */
public class ConfigurationNbab extends FragmentAdapter {
	
	/**
	 * Shared parameter object that showParametresNbab reads and every listener writes; it must
	 * refer to a ParamNbab before onActivityCreated runs, because the radio listeners dereference
	 * it without any try block.
	 */
	ParamNbab sPramNbab;

	/**
	 * Read only in onBackPressed, where its value does not change the result.
	 */
	private boolean haveSaveConf = false;

    /**
     * Shared by every handler to report parse, conversion and send errors instead of letting them
     * escape the UI callbacks.
     */
    private static Logger LOG = LoggerFactory.getLogger(ConfigurationNbab.class);
	/**
	 * Its click listener is the only place where the configuration file is sent; toggling radios
	 * or typing only changes sPramNbab.
	 */
	private Button mButtonValidParamNbab;

	/**
	 * Holds an integer code, stored as typed with no scaling, unlike the duration fields below.
	 */
	private EditText mEditTextConfigNBab_CodeCamionValue;
	/**
	 * Most of these fields show seconds with one decimal. TempMemoGPS, TempAvRAZBtn,
	 * TempMaintienRefusTri and NbSecteurMemo instead hold whole numbers that are stored exactly as
	 * entered.
	 */
	private EditText mEditTextConfigNBab_TempAttPuceValue;
	private EditText mEditTextConfigNBab_TempApresPertePuceValue;
	private EditText mEditTextConfigNBab_TempApresLecturePuceValue;
	private EditText mEditTextConfigNBab_TempApresAccBacValue;
	private EditText mEditTextConfigNBab_TempApres1DecBacValue;
	private EditText mEditTextConfigNBab_TempApresIdentValue;
	private EditText mEditTextConfigNBab_TempMemoGPSValue;
	private EditText mEditTextConfigNBab_TempInterv2ImpulValue;
	private EditText mEditTextConfigNBab_TempDureeCycleValue;
	private EditText mEditTextConfigNBab_TempAttPoidsValue;
	private EditText mEditTextConfigNBab_TempAvRAZBtnValue;
	private EditText mEditTextConfigNBab_TempDureeImpulStopValue;
	private EditText mEditTextConfigNBab_TempMaintienRefusTriValue;
	private EditText mEditTextConfigNBab_NbSecteurMemoValue;

	// radio buttons
	private RadioButton mRadioBtn_OUI_ArretLCNoPuce;
	/**
	 * Each boolean setting uses a pair of buttons, OUI/NON, GO/STOP or CAN/IO. Only the first
	 * button of each pair gets a listener, so the stored flag follows that button's checked state:
	 * true when it becomes checked and false when it becomes unchecked.
	 */
	private RadioButton mRadioBtn_NON_ArretLCNoPuce;
	private RadioButton mRadioBtn_OUI_ArretLCNoTBB;
	private RadioButton mRadioBtn_NON_ArretLCNoTBB;
	private RadioButton mRadioBtn_OUI_ArretLCImpulsion;
	private RadioButton mRadioBtn_NON_ArretLCImpulsion;
	private RadioButton mRadioBtn_GO_ModeArretLC;
	private RadioButton mRadioBtn_STOP_ModeArretLC;
	private RadioButton mRadioBtn_OUI_LCStopReel;
	private RadioButton mRadioBtn_NON_LCStopReel;
	private RadioButton mRadioBtn_OUI_ArretLCBacHorsWL;
	private RadioButton mRadioBtn_NON_ArretLCBacHorsWL;
	private RadioButton mRadioBtn_OUI_ArretLCBacBlackList;
	private RadioButton mRadioBtn_NON_ArretLCBacBlackList;
	private RadioButton mRadioBtn_CAN_TypeBtnVoy;
	private RadioButton mRadioBtn_IO_TypeBtnVoy;
	/**
	 * These four buttons (NC, IO, G, D) encode one four-way choice on three flags, ACPI_CAN_D,
	 * ACPI_CAN_G and ACPI_CAN_IO; NC is the case where all three are false.
	 */
	private RadioButton mRadioBtn_NC_CleStopLC;
	private RadioButton mRadioBtn_IO_CleStopLC;
	private RadioButton mRadioBtn_G_CleStopLC;
	private RadioButton mRadioBtn_D_CleStopLC;
	/**
	 * Std checked means ACPI_MODE1 is true; the "1" button only gets checked when ACPI_MODE1 is
	 * false.
	 */
	private RadioButton mRadioBtn_Std_ModeCle;
	private RadioButton mRadioBtn_1_ModeCle;

	/**
	 * These pairs map onto flags from several groups (MFUNC2, FLAGS4, MODEFUNC), and each group
	 * has its own timestamp setter in the listeners.
	 */
	private RadioButton mRadioBtn_OUI_BabEnv;
	private RadioButton mRadioBtn_NON_BabEnv;
	private RadioButton mRadioBtn_OUI_GPSPres;
	private RadioButton mRadioBtn_NON_GPSPres;
	private RadioButton mRadioBtn_OUI_PeseeDynPres;
	private RadioButton mRadioBtn_NON_PeseeDynPres;
	private RadioButton mRadioBtn_OUI_FoncSsTBB;
	private RadioButton mRadioBtn_NON_FoncSsTBB;
	
	private RadioButton mRadioBtn_OUI_StopLC_commun;
	private RadioButton mRadioBtn_NON_StopLC_commun;
	private RadioButton mRadioBtn_OUI_ActPointH_BBV;
	private RadioButton mRadioBtn_NON_ActPointH_BBV;
	private RadioButton mRadioBtn_OUI_ActPointH_IO;
	private RadioButton mRadioBtn_NON_ActPointH_IO;
	private RadioButton mRadioBtn_OUI_LctPuces;
	private RadioButton mRadioBtn_NON_LctPuces;
	private RadioButton mRadioBtn_OUI_BomBicompTransl;
	private RadioButton mRadioBtn_NON_BomBicompTransl;
	private RadioButton mRadioBtn_OUI_DetecBacSsPuceCapteur;
	private RadioButton mRadioBtn_NON_DetecBacSsPuceCapteur;
	private RadioButton mRadioBtn_OUI_CtrlBlackWhiteLst;
	private RadioButton mRadioBtn_NON_CtrlBlackWhiteLst;
	private RadioButton mRadioBtn_OUI_IgnLveSsPuceSsPoids;
	private RadioButton mRadioBtn_NON_IgnLveSsPuceSsPoids;
	private RadioButton mRadioBtn_OUI_Basc1SeulPoids;
	private RadioButton mRadioBtn_NON_Basc1SeulPoids;
	private RadioButton mRadioBtn_OUI_UseCaptPresBac;
	private RadioButton mRadioBtn_NON_UseCaptPresBac;
	
	/**
	 * Hosting activity, cast once in onActivityCreated and used to set the title bar.
	 */
	private MainActivity mAct;
	
	private boolean mChklNbabInit = false;

	/**
	 * Only delegates; all widget work happens in onCreateView and onActivityCreated.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Inflates the layout and looks up every widget once so later callbacks can use the fields
	 * directly; a missing id would leave a field null and fail later, when onActivityCreated uses
	 * it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		View view = inflater.inflate(
				R.layout.fragment_config_nbab_01,
				container, false);

		mEditTextConfigNBab_CodeCamionValue = (EditText) view
				.findViewById(R.id.editTextConfigNBab_CodeCamionValue);
		
	    // edittexts / elements
		mEditTextConfigNBab_TempAttPuceValue = (EditText) view
				.findViewById(R.id.editTextConfigNBab_TempAttPuceValue);
		mEditTextConfigNBab_TempApresPertePuceValue = (EditText) view
				.findViewById(R.id.editTextConfigNBab_TempApresPertePuceValue);
		mEditTextConfigNBab_TempApresLecturePuceValue = (EditText) view
				.findViewById(R.id.editTextConfigNBab_TempApresLecturePuceValue);
		mEditTextConfigNBab_TempApresAccBacValue = (EditText) view
				.findViewById(R.id.editTextConfigNBab_TempApresAccBacValue);
		mEditTextConfigNBab_TempApres1DecBacValue = (EditText) view
				.findViewById(R.id.editTextConfigNBab_TempApres1DecBacValue);
		mEditTextConfigNBab_TempApresIdentValue = (EditText) view
				.findViewById(R.id.editTextConfigNBab_TempApresIdentValue);
		mEditTextConfigNBab_TempMemoGPSValue = (EditText) view
				.findViewById(R.id.editTextConfigNBab_TempMemoGPSValue);
		mEditTextConfigNBab_TempInterv2ImpulValue = (EditText) view
				.findViewById(R.id.editTextConfigNBab_TempInterv2ImpulValue);
		mEditTextConfigNBab_TempDureeCycleValue = (EditText) view
				.findViewById(R.id.editTextConfigNBab_TempDureeCycleValue);
		mEditTextConfigNBab_TempAttPoidsValue = (EditText) view
				.findViewById(R.id.editTextConfigNBab_TempAttPoidsValue);
		mEditTextConfigNBab_TempAvRAZBtnValue = (EditText) view
				.findViewById(R.id.editTextConfigNBab_TempAvRAZBtnValue);
		mEditTextConfigNBab_TempDureeImpulStopValue = (EditText) view
				.findViewById(R.id.editTextConfigNBab_TempDureeImpulStopValue);
		mEditTextConfigNBab_TempMaintienRefusTriValue = (EditText) view
				.findViewById(R.id.editTextConfigNBab_TempMaintienRefusTriValue);
		mEditTextConfigNBab_NbSecteurMemoValue = (EditText) view
				.findViewById(R.id.editTextConfigNBab_NbSecteurMemoValue);

		// radio buttons
		mRadioBtn_OUI_ArretLCNoPuce = (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_ArretLCNoPuce);
		mRadioBtn_NON_ArretLCNoPuce = (RadioButton) view
				.findViewById(R.id.radioBtn_NON_ArretLCNoPuce);
		mRadioBtn_OUI_ArretLCNoTBB = (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_ArretLCNoTBB);
		mRadioBtn_NON_ArretLCNoTBB = (RadioButton) view
				.findViewById(R.id.radioBtn_NON_ArretLCNoTBB);
		mRadioBtn_OUI_ArretLCImpulsion = (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_ArretLCImpulsion);
		mRadioBtn_NON_ArretLCImpulsion = (RadioButton) view
				.findViewById(R.id.radioBtn_NON_ArretLCImpulsion);
		mRadioBtn_GO_ModeArretLC = (RadioButton) view
				.findViewById(R.id.radioBtn_GO_ModeArretLC);
		mRadioBtn_STOP_ModeArretLC = (RadioButton) view
				.findViewById(R.id.radioBtn_STOP_ModeArretLC);
		mRadioBtn_OUI_LCStopReel= (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_LCStopReel);
		mRadioBtn_NON_LCStopReel = (RadioButton) view
				.findViewById(R.id.radioBtn_NON_LCStopReel);
		mRadioBtn_OUI_ArretLCBacHorsWL= (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_ArretLCBacHorsWL);
		mRadioBtn_NON_ArretLCBacHorsWL = (RadioButton) view
				.findViewById(R.id.radioBtn_NON_ArretLCBacHorsWL);
		mRadioBtn_OUI_ArretLCBacBlackList = (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_ArretLCBacBlackList);
		mRadioBtn_NON_ArretLCBacBlackList = (RadioButton) view
				.findViewById(R.id.radioBtn_NON_ArretLCBacBlackList);
		mRadioBtn_CAN_TypeBtnVoy= (RadioButton) view
				.findViewById(R.id.radioBtn_CAN_TypeBtnVoy);
		mRadioBtn_IO_TypeBtnVoy = (RadioButton) view
				.findViewById(R.id.radioBtn_IO_TypeBtnVoy);
		mRadioBtn_NC_CleStopLC = (RadioButton) view
				.findViewById(R.id.radioBtn_NC_CleStopLC);
		mRadioBtn_IO_CleStopLC= (RadioButton) view
				.findViewById(R.id.radioBtn_IO_CleStopLC);
		mRadioBtn_G_CleStopLC = (RadioButton) view
				.findViewById(R.id.radioBtn_G_CleStopLC);
		mRadioBtn_D_CleStopLC= (RadioButton) view
				.findViewById(R.id.radioBtn_D_CleStopLC);
		mRadioBtn_Std_ModeCle = (RadioButton) view
				.findViewById(R.id.radioBtn_Std_ModeCle);
		mRadioBtn_1_ModeCle= (RadioButton) view
				.findViewById(R.id.radioBtn_1_ModeCle);
		
		mRadioBtn_OUI_BabEnv= (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_BabEnv);
		mRadioBtn_NON_BabEnv= (RadioButton) view
				.findViewById(R.id.radioBtn_NON_BabEnv);
		mRadioBtn_OUI_GPSPres= (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_GPSPres);
		mRadioBtn_NON_GPSPres= (RadioButton) view
				.findViewById(R.id.radioBtn_NON_GPSPres);
		mRadioBtn_OUI_PeseeDynPres= (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_PeseeDynPres);
		mRadioBtn_NON_PeseeDynPres= (RadioButton) view
				.findViewById(R.id.radioBtn_NON_PeseeDynPres);
		mRadioBtn_OUI_FoncSsTBB = (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_FoncSsTBB);
		mRadioBtn_NON_FoncSsTBB = (RadioButton) view
				.findViewById(R.id.radioBtn_NON_FoncSsTBB);
		
		
		mRadioBtn_OUI_StopLC_commun= (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_StopLC_commun);
		mRadioBtn_NON_StopLC_commun= (RadioButton) view
				.findViewById(R.id.radioBtn_NON_StopLC_commun);
		mRadioBtn_OUI_ActPointH_BBV = (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_ActPointH_BBV);
		mRadioBtn_NON_ActPointH_BBV = (RadioButton) view
				.findViewById(R.id.radioBtn_NON_ActPointH_BBV);
		mRadioBtn_OUI_ActPointH_IO= (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_ActPointH_IO);
		mRadioBtn_NON_ActPointH_IO= (RadioButton) view
				.findViewById(R.id.radioBtn_NON_ActPointH_IO);
		mRadioBtn_OUI_LctPuces = (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_LctPuces);
		mRadioBtn_NON_LctPuces = (RadioButton) view
				.findViewById(R.id.radioBtn_NON_LctPuces);
		mRadioBtn_OUI_BomBicompTransl= (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_BomBicompTransl);
		mRadioBtn_NON_BomBicompTransl= (RadioButton) view
				.findViewById(R.id.radioBtn_NON_BomBicompTransl);
		mRadioBtn_OUI_DetecBacSsPuceCapteur= (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_DetecBacSsPuceCapteur);
		mRadioBtn_NON_DetecBacSsPuceCapteur = (RadioButton) view
				.findViewById(R.id.radioBtn_NON_DetecBacSsPuceCapteur);
		mRadioBtn_OUI_CtrlBlackWhiteLst = (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_CtrlBlackWhiteLst);
		mRadioBtn_NON_CtrlBlackWhiteLst = (RadioButton) view
				.findViewById(R.id.radioBtn_NON_CtrlBlackWhiteLst);
		mRadioBtn_OUI_IgnLveSsPuceSsPoids = (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_IgnLveSsPuceSsPoids);
		mRadioBtn_NON_IgnLveSsPuceSsPoids = (RadioButton) view
				.findViewById(R.id.radioBtn_NON_IgnLveSsPuceSsPoids);
		mRadioBtn_OUI_Basc1SeulPoids = (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_Basc1SeulPoids);
		mRadioBtn_NON_Basc1SeulPoids = (RadioButton) view
				.findViewById(R.id.radioBtn_NON_Basc1SeulPoids);
		mRadioBtn_OUI_UseCaptPresBac= (RadioButton) view
				.findViewById(R.id.radioBtn_OUI_UseCaptPresBac);
		mRadioBtn_NON_UseCaptPresBac = (RadioButton) view
				.findViewById(R.id.radioBtn_NON_UseCaptPresBac);
		// Bound last; its listener is set in onActivityCreated after the parameters have been
		// displayed.
		mButtonValidParamNbab = (Button) view
				.findViewById(R.id.buttonValidParamNbab);
		// Listeners are not attached here, because onActivityCreated must first load the
		// parameters and fill the widgets.
		return view;
	}

	/**
	 * Runs after onCreateView. The order inside is fixed: read the file, fill the widgets, then
	 * register listeners. If the listeners were attached first, every setChecked and setText in
	 * showParametresNbab would write back into sPramNbab and refresh group timestamps on values
	 * the user never touched.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Throws ClassCastException if the hosting activity is not a MainActivity.
		mAct = ((MainActivity) getActivity());
		
		// The title text goes through TextManager.convert, the same path as the toast message
		// below.
		mAct.setLogoAndTitleBarState(
				TextManager.getInstance().convert("Information I/O nbab"), false);
		
		// lecture pampNBab preference file
		ParametersNbabManager.getInstance().readXml();
		// recuperatio des informations
		showParametresNbab();
		// detection de modification des donnees
		mButtonValidParamNbab.setOnClickListener(new View.OnClickListener() {
			// Send sequence: stamp the whole parameter set, reread the file through the manager,
			// then pass the manager's file path to KelinaManager.
			@Override
			public void onClick(View v) {
				try {
					// The global timestamp is converted to a String by concatenating it with an
					// empty string, since setTS takes text; this happens before the reread and the
					// send.
					sPramNbab.setTS("" + ParametersNbabManager.getInstance().GetTimeStamp());
					ParametersNbabManager.getInstance().readXml();
					// send parma Nbab to NBAB
					KelinaManager.getInstance().SendConfigFileToNbab(ParametersNbabManager.getInstance().getPathOfParamNbabFile());
				} catch (Exception e) {
					// Any failure in the three steps is printed to the stack trace, logged and
					// shown to the user, and the remaining steps after the failing one are
					// skipped.
					e.printStackTrace();
					// Only the message is logged here; the full stack trace comes from
					// printStackTrace just above.
					LOG.error("err send paramNbab : " + e.getMessage());
					Toast.makeText(getActivity(),
							TextManager.getInstance().convert("Erreur envoi configuration nbab"),
							Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// Radio listeners follow one pattern: copy the checked state into one flag, then refresh
		// that flag's group timestamp. Flags that share a group (for example the FLAGSTOP group:
		// NOTAG, NORSP, WHITELIST, BLACKLIST) share one timestamp, so it records the latest change
		// to any member.
		mRadioBtn_OUI_ArretLCNoPuce.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// Checked OUI writes true; checking NON unchecks OUI and this callback then writes
				// false.
				sPramNbab.setTBP_FLAGSTOP_FS_NOTAG(b);
				sPramNbab.setTBP_FLAGSTOP_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// The NORSP flag belongs to the FLAGSTOP group, so the same FLAGSTOP timestamp as the
		// no-tag setting is refreshed here.
		mRadioBtn_OUI_ArretLCNoTBB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_FLAGSTOP_FS_NORSP(b);
				sPramNbab.setTBP_FLAGSTOP_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// Part of the MFUNC2 group, which holds most of the flags on this screen and so has the
		// most frequently refreshed timestamp.
		mRadioBtn_OUI_ArretLCImpulsion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_MFUNC2_STOP_IMPULS(b);
				sPramNbab.setTBP_MFUNC2_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// GO checked sets GO_SIGNAL true; choosing STOP unchecks GO and stores false.
		mRadioBtn_GO_ModeArretLC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_MFUNC2_GO_SIGNAL(b);
				sPramNbab.setTBP_MFUNC2_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// FLAGS4 group; its timestamp is shared with the GPS, no-TBB, common-stop and high-point
		// settings below.
		mRadioBtn_OUI_LCStopReel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_FLAGS4_LC_STOP_REEL(b);
				sPramNbab.setTBP_FLAGS4_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// FLAGSTOP group: the OUI button of the "bac hors WL" pair drives the WHITELIST flag.
		mRadioBtn_OUI_ArretLCBacHorsWL.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_FLAGSTOP_FS_WHITELIST(b);
				sPramNbab.setTBP_FLAGSTOP_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// FLAGSTOP group: the OUI button of the BlackList pair drives the BLACKLIST flag.
		mRadioBtn_OUI_ArretLCBacBlackList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_FLAGSTOP_FS_BLACKLIST(b);
				sPramNbab.setTBP_FLAGSTOP_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// CAN checked stores BTN_CAN true; IO checked leaves this button unchecked, which stores
		// false.
		mRadioBtn_CAN_TypeBtnVoy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_MFUNC2_BTN_CAN(b);
				sPramNbab.setTBP_MFUNC2_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		
		// The four CleStopLC listeners react only when their own button becomes checked. Each
		// writes all three flags together, so exactly the chosen combination is stored whatever
		// the previous choice was. The uncheck event of the old button is ignored because the
		// newly checked button's listener sets all three flags.
		mRadioBtn_D_CleStopLC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// Without this guard, the uncheck callback of D would fire when the user moves to
				// G and could overwrite G's settings depending on callback order.
				if(b)
				{
				sPramNbab.setTBP_MFUNC2_ACPI_CAN_D(true);
				sPramNbab.setTBP_MFUNC2_ACPI_CAN_G(false);
				sPramNbab.setTBP_MFUNC2_ACPI_CAN_IO(false);
				sPramNbab.setTBP_MFUNC2_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
				}
			}
		});
		
		// G choice: only ACPI_CAN_G is true, and D and IO are cleared explicitly.
		mRadioBtn_G_CleStopLC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b)
				{
				sPramNbab.setTBP_MFUNC2_ACPI_CAN_D(false);
				sPramNbab.setTBP_MFUNC2_ACPI_CAN_G(true);
				sPramNbab.setTBP_MFUNC2_ACPI_CAN_IO(false);
				sPramNbab.setTBP_MFUNC2_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
				}
			}
		});
		// IO choice: only ACPI_CAN_IO is true.
		mRadioBtn_IO_CleStopLC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b)
				{
				sPramNbab.setTBP_MFUNC2_ACPI_CAN_D(false);
				sPramNbab.setTBP_MFUNC2_ACPI_CAN_G(false);
				sPramNbab.setTBP_MFUNC2_ACPI_CAN_IO(true);
				sPramNbab.setTBP_MFUNC2_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
				}
			}
		});
		
		// NC has no flag of its own; it is represented by clearing all three, which is also the
		// case showParametresNbab reads back as NC.
		mRadioBtn_NC_CleStopLC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if(b)
				{
				sPramNbab.setTBP_MFUNC2_ACPI_CAN_D(false);
				sPramNbab.setTBP_MFUNC2_ACPI_CAN_G(false);
				sPramNbab.setTBP_MFUNC2_ACPI_CAN_IO(false);
				sPramNbab.setTBP_MFUNC2_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
				}
			}
		});
		
		// A single listener covers both mode buttons: Std checked stores ACPI_MODE1 true, and
		// selecting "1" unchecks Std, which stores false.
		mRadioBtn_Std_ModeCle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_MFUNC2_ACPI_MODE1(b);
				sPramNbab.setTBP_MFUNC2_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// MFUNC2 group, USE_SKP flag driven by the BabEnv pair.
		mRadioBtn_OUI_BabEnv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_MFUNC2_USE_SKP(b);
				sPramNbab.setTBP_MFUNC2_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// FLAGS4 group, GPS_PRESENT flag.
		mRadioBtn_OUI_GPSPres.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_FLAGS4_GPS_PRESENT(b);
				sPramNbab.setTBP_FLAGS4_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// MODEFUNC group, a third timestamp family separate from MFUNC2 and FLAGS4; the LctPuces
		// and CtrlBlackWhiteLst pairs share it.
		mRadioBtn_OUI_PeseeDynPres.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setMODEFUNC_OF_PDS(b);
				sPramNbab.setMODEFUNC_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// FLAGS4 group, NO_TBB flag driven by the "FoncSsTBB" pair.
		mRadioBtn_OUI_FoncSsTBB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_FLAGS4_NO_TBB(b);
				sPramNbab.setTBP_FLAGS4_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		
		
		// FLAGS4 group, STOP_COMMUN flag.
		mRadioBtn_OUI_StopLC_commun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_FLAGS4_STOP_COMMUN(b);
				sPramNbab.setTBP_FLAGS4_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// The BBV and IO high-point pairs write separate flags (LC_HAUT_BBV and LC_HAUT_IO), so
		// both can be true at once.
		mRadioBtn_OUI_ActPointH_BBV.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_FLAGS4_LC_HAUT_BBV(b);
				sPramNbab.setTBP_FLAGS4_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		mRadioBtn_OUI_ActPointH_IO.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_FLAGS4_LC_HAUT_IO(b);
				sPramNbab.setTBP_FLAGS4_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// MODEFUNC group, OF_TAG flag.
		mRadioBtn_OUI_LctPuces.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setMODEFUNC_OF_TAG(b);
				sPramNbab.setMODEFUNC_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// MFUNC2 group, BICOMP flag.
		mRadioBtn_OUI_BomBicompTransl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_MFUNC2_BICOMP(b);
				sPramNbab.setTBP_MFUNC2_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// MFUNC2 group, USE_PRES_BAC flag for the DetecBacSsPuceCapteur pair; the UseCaptPresBac
		// pair below writes a different flag, USE_CAPT.
		mRadioBtn_OUI_DetecBacSsPuceCapteur.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_MFUNC2_USE_PRES_BAC(b);
				sPramNbab.setTBP_MFUNC2_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// MODEFUNC group, OF_CTRLTAG flag.
		mRadioBtn_OUI_CtrlBlackWhiteLst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setMODEFUNC_OF_CTRLTAG(b);
				sPramNbab.setMODEFUNC_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// MFUNC2 group, IGN_GHOSTLV flag.
		mRadioBtn_OUI_IgnLveSsPuceSsPoids.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_MFUNC2_IGN_GHOSTLV(b);
				sPramNbab.setTBP_MFUNC2_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// MFUNC2 group, SKIP1BASC flag.
		mRadioBtn_OUI_Basc1SeulPoids.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_MFUNC2_SKIP1BASC(b);
				sPramNbab.setTBP_MFUNC2_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});
		// MFUNC2 group, USE_CAPT flag.
		mRadioBtn_OUI_UseCaptPresBac.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				sPramNbab.setTBP_MFUNC2_USE_CAPT(b);
				sPramNbab.setTBP_MFUNC2_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
			}
		});

		
		// Text watchers run on every keystroke, so sPramNbab tracks the field while it is typed,
		// not only when editing ends.
		mEditTextConfigNBab_CodeCamionValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try{ 
					// An empty field stores 0. Text that Integer.valueOf rejects, such as "-"
					// alone or a number beyond int range, throws; the exception is logged, and the
					// previously stored code and its timestamp stay unchanged.
					int code = arg0.toString().isEmpty() ? 0 :  Integer.valueOf(arg0.toString()); 
					sPramNbab.setTBP_CAMION_CODE(code);
					sPramNbab.setTBP_CAMION_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
				}catch(Exception e){ LOG.error("err onTextChanged codeCamion paramNbab : "+e.getMessage());}
			}
			// Only onTextChanged does work; the other two TextWatcher callbacks are required by
			// the interface and left empty.
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable editable) {}
		});
		
		// durations are entered in seconds and stored in tenths of a second
		mEditTextConfigNBab_TempAttPuceValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Typing "12.5" fires four times: "1" stores 10, "12" stores 120, "12." stores 120
				// (Double.valueOf accepts a trailing dot) and "12.5" stores 125. A lone "." throws
				// and is only logged.
				try{ 
					// An empty field becomes 0, so clearing the text stores 0 tenths rather than
					// keeping the old value.
					double td = arg0.toString().isEmpty() ? 0 :  Double.valueOf(arg0.toString()); 
					// The value is scaled by 10, truncated by the int cast and then parsed by
					// Byte.valueOf, which accepts only -128..127. So 1.25 gives 12 tenths, while
					// 13 gives 130, which throws; the exception is logged and the earlier value
					// stays. The usable range is therefore -12.8 to 12.7 seconds.
					sPramNbab.setTBP_TM_TAG_V(Byte.valueOf(""+((int)(td*10))));
					sPramNbab.setTBP_TM_TAG_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
				}catch(Exception e){ LOG.error("err onTextChanged TempAttPuceValue paramNbab : "+e.getMessage());}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable editable) {}
		});
		
		// The "after tag read" delay goes into DUREE_PULSE tmTagOn, so it shares the DUREE_PULSE
		// timestamp with tmTagOff, tmRptPulse and tmPulse.
		mEditTextConfigNBab_TempApresLecturePuceValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try{ 
					double td = arg0.toString().isEmpty() ? 0 :  Double.valueOf(arg0.toString()); 
					sPramNbab.setTBP_DUREE_PULSE_tmTagOn(Byte.valueOf(""+((int)(td*10))));
					sPramNbab.setTBP_DUREE_PULSE_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
				}catch(Exception e){ LOG.error("err onTextChanged TempApresLecturePuceValue paramNbab : "+e.getMessage());}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable editable) {}
		});
		
		// The "after tag loss" delay goes into DUREE_PULSE tmTagOff, with the same tenths scaling
		// and byte limit as above.
		mEditTextConfigNBab_TempApresPertePuceValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try{ 
					double td = arg0.toString().isEmpty() ? 0 :  Double.valueOf(arg0.toString()); 
					sPramNbab.setTBP_DUREE_PULSE_tmTagOff(Byte.valueOf(""+((int)(td*10))));
					sPramNbab.setTBP_DUREE_PULSE_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
				}catch(Exception e){ LOG.error("err onTextChanged TempApresPertePuceValue paramNbab : "+e.getMessage());}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable editable) {}
		});
		

		// The TMDET group is fed by three fields: this one (tmBacOn), TempApres1DecBac (tmTLost)
		// and TempApresIdent (tmTagDet).
		mEditTextConfigNBab_TempApresAccBacValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try{ 
					double td = arg0.toString().isEmpty() ? 0 :  Double.valueOf(arg0.toString()); 
					sPramNbab.setTBP_TMDET_tmBacOn(Byte.valueOf(""+((int)(td*10))));
					sPramNbab.setTBP_TMDET_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
				}catch(Exception e){ LOG.error("err onTextChanged TempApresAccBacValue paramNbab : "+e.getMessage());}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable editable) {}
		});
		
		// Stores tmTLost in tenths of a second; for example "0.5" becomes 5.
		mEditTextConfigNBab_TempApres1DecBacValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try{ 
					double td = arg0.toString().isEmpty() ? 0 :  Double.valueOf(arg0.toString()); 
					sPramNbab.setTBP_TMDET_tmTLost(Byte.valueOf(""+((int)(td*10))));
					sPramNbab.setTBP_TMDET_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
				}catch(Exception e){ LOG.error("err onTextChanged TempApresAccBacValue paramNbab : "+e.getMessage());}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable editable) {}
		});
		
		
		mEditTextConfigNBab_TempApres1DecBacValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try{ 
					double td = arg0.toString().isEmpty() ? 0 :  Double.valueOf(arg0.toString()); 
					sPramNbab.setTBP_TMDET_tmTLost(Byte.valueOf(""+((int)(td*10))));
					sPramNbab.setTBP_TMDET_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
				}catch(Exception e){ LOG.error("err onTextChanged mEditTextConfigNBab_TempApres1DecBacValue paramNbab : "+e.getMessage());}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable editable) {}
		});
		
		
		
		// Stores tmTagDet in tenths of a second, under the TMDET timestamp.
		mEditTextConfigNBab_TempApresIdentValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try{ 
					double td = arg0.toString().isEmpty() ? 0 :  Double.valueOf(arg0.toString()); 
					sPramNbab.setTBP_TMDET_tmTagDet(Byte.valueOf(""+((int)(td*10))));
					sPramNbab.setTBP_TMDET_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
				}catch(Exception e){ LOG.error("err onTextChanged mEditTextConfigNBab_TempApresIdentValue paramNbab : "+e.getMessage());}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable editable) {}
		});
		
		// This field is not scaled: "3.9" truncates to 3, and the range is -128..127 as entered.
		mEditTextConfigNBab_TempMemoGPSValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try{ 
					double td = arg0.toString().isEmpty() ? 0 :  Double.valueOf(arg0.toString()); 
					// Unlike the tenths fields, the int cast applies to the raw value, which
					// matches showParametresNbab displaying the byte without dividing.
					sPramNbab.setTBP_TIME_GPS_V(Byte.valueOf(""+((int)(td))));
					sPramNbab.setTBP_TIME_GPS_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
					
				}catch(Exception e){ LOG.error("err onTextChanged mEditTextConfigNBab_TempMemoGPSValue paramNbab : "+e.getMessage());}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable editable) {}
		});
		
		// The interval between two pulses is stored in tenths in tmRptPulse.
		mEditTextConfigNBab_TempInterv2ImpulValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try{ 
					double td = arg0.toString().isEmpty() ? 0 :  Double.valueOf(arg0.toString()); 
					sPramNbab.setTBP_DUREE_PULSE_tmRptPulse(Byte.valueOf(""+((int)(td*10))));
					sPramNbab.setTBP_DUREE_PULSE_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
				}catch(Exception e){ LOG.error("err onTextChanged mEditTextConfigNBab_TempInterv2ImpulValue paramNbab : "+e.getMessage());}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable editable) {}
		});
		
		// Minimum cycle duration, stored in tenths under its own TIMCYCMIN timestamp.
		mEditTextConfigNBab_TempDureeCycleValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try{ 
					double td = arg0.toString().isEmpty() ? 0 :  Double.valueOf(arg0.toString()); 
					sPramNbab.setTBP_TIMCYCMIN_V(Byte.valueOf(""+((int)(td*10))));
					sPramNbab.setTBP_TIMCYCMIN_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
				}catch(Exception e){ LOG.error("err onTextChanged mEditTextConfigNBab_TempDureeCycleValue paramNbab : "+e.getMessage());}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable editable) {}
		});

		// Weight wait timeout, stored in tenths under its own TIMOUTPDS timestamp.
		mEditTextConfigNBab_TempAttPoidsValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try{ 
					double td = arg0.toString().isEmpty() ? 0 :  Double.valueOf(arg0.toString()); 
					sPramNbab.setTBP_TIMOUTPDS_V(Byte.valueOf(""+((int)(td*10))));
					sPramNbab.setTBP_TIMOUTPDS_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
				}catch(Exception e){ LOG.error("err onTextChanged mEditTextConfigNBab_TempAttPoidsValue paramNbab : "+e.getMessage());}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable editable) {}
		});
		
		// Not scaled; the value shares the TIMBTN group and timestamp with TempMaintienRefusTri.
		mEditTextConfigNBab_TempAvRAZBtnValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try{ 
					double td = arg0.toString().isEmpty() ? 0 :  Double.valueOf(arg0.toString()); 
					// "5.7" stores 5; values above 127 throw in Byte.valueOf and are only logged.
					sPramNbab.setTBP_TIMBTN_TimBtn(Byte.valueOf(""+((int)(td))));
					sPramNbab.setTBP_TIMBTN_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
					
				}catch(Exception e){ LOG.error("err onTextChanged mEditTextConfigNBab_TempAvRAZBtnValue paramNbab : "+e.getMessage());}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable editable) {}
		});
		
		// Stop pulse duration, stored in tenths in DUREE_PULSE tmPulse.
		mEditTextConfigNBab_TempDureeImpulStopValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try{ 
					double td = arg0.toString().isEmpty() ? 0 :  Double.valueOf(arg0.toString());
					sPramNbab.setTBP_DUREE_PULSE_tmPulse(Byte.valueOf(""+((int)(td*10))));
					sPramNbab.setTBP_DUREE_PULSE_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
				}catch(Exception e){ LOG.error("err onTextChanged mEditTextConfigNBab_TempDureeImpulStopValue paramNbab : "+e.getMessage());}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable editable) {}
		});
		
		// Not scaled, stored in TIMBTN TimBtnStop; the timestamp is the same TIMBTN timestamp as
		// the RAZ button delay.
		mEditTextConfigNBab_TempMaintienRefusTriValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try{ 
					double td = arg0.toString().isEmpty() ? 0 :  Double.valueOf(arg0.toString()); 
					sPramNbab.setTBP_TIMBTN_TimBtnStop(Byte.valueOf(""+((int)(td))));
					sPramNbab.setTBP_TIMBTN_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
					
				}catch(Exception e){ LOG.error("err onTextChanged mEditTextConfigNBab_TempMaintienRefusTriValue paramNbab : "+e.getMessage());}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable editable) {}
		});
		
		// A count rather than a duration, so no scaling; the entered number is truncated and must
		// fit in a byte.
		mEditTextConfigNBab_NbSecteurMemoValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try{ 
					double td = arg0.toString().isEmpty() ? 0 :  Double.valueOf(arg0.toString()); 
					// byteValue unwraps the Byte, so this setter takes a primitive byte; the range
					// check still comes from Byte.valueOf.
					sPramNbab.setTBP_MAXLVSEC_V(Byte.valueOf(""+((int)(td))).byteValue());
					sPramNbab.setTBP_MAXLVSEC_TIMESTAMP(ParametersNbabManager.getInstance().GetTimeStamp());
					
					
				}catch(Exception e){ LOG.error("err onTextChanged mEditTextConfigNBab_NbSecteurMemoValue paramNbab : "+e.getMessage()); }
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable editable) {}
		});
	}
	
	/**
	 * Copies sPramNbab into the widgets. Each setting sits in its own try block so a failure on
	 * one getter is logged and the rest still display. It runs before any listener exists, so
	 * setChecked and setText here do not write back or touch timestamps.
	 */
	private void showParametresNbab() {

		// Both buttons of a pair are set explicitly, so the displayed pair is consistent even if
		// the buttons are not grouped in the layout.
		try {
			if (sPramNbab.isTBP_FLAGSTOP_FS_NOTAG()) {
				mRadioBtn_OUI_ArretLCNoPuce.setChecked(true);
				mRadioBtn_NON_ArretLCNoPuce.setChecked(false);
			} else {
				mRadioBtn_NON_ArretLCNoPuce.setChecked(true);
				mRadioBtn_OUI_ArretLCNoPuce.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_FLAGSTOP_FS_NOTAG err   : " + e.getMessage());
		}

		try {
			if (sPramNbab.isTBP_FLAGSTOP_FS_NORSP()) {
				mRadioBtn_OUI_ArretLCNoTBB.setChecked(true);
				mRadioBtn_NON_ArretLCNoTBB.setChecked(false);
			} else {
				mRadioBtn_NON_ArretLCNoTBB.setChecked(true);
				mRadioBtn_OUI_ArretLCNoTBB.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_FLAGSTOP_FS_NOTAG err   : " + e.getMessage());
		}

		try {
			if (sPramNbab.isTBP_MFUNC2_STOP_IMPULS()) {
				mRadioBtn_OUI_ArretLCImpulsion.setChecked(true);
				mRadioBtn_NON_ArretLCImpulsion.setChecked(false);
			} else {
				mRadioBtn_NON_ArretLCImpulsion.setChecked(true);
				mRadioBtn_OUI_ArretLCImpulsion.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_MFUNC2_STOP_IMPULS err   : " + e.getMessage());
		}

		
		try {
			if (sPramNbab.isTBP_MFUNC2_GO_SIGNAL()) {
				mRadioBtn_GO_ModeArretLC.setChecked(true);
				mRadioBtn_STOP_ModeArretLC.setChecked(false);
			} else {
				mRadioBtn_STOP_ModeArretLC.setChecked(true);
				mRadioBtn_GO_ModeArretLC.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_MFUNC2_GO_SIGNAL err   : " + e.getMessage());
		}
		
		try {
			if (sPramNbab.isTBP_FLAGS4_LC_STOP_REEL()) {
				mRadioBtn_OUI_LCStopReel.setChecked(true);
				mRadioBtn_NON_LCStopReel.setChecked(false);
			} else {
				mRadioBtn_NON_LCStopReel.setChecked(true);
				mRadioBtn_OUI_LCStopReel.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_FLAGS4_LC_STOP_REEL err   : " + e.getMessage());
		}
		try {
			if (sPramNbab.isTBP_FLAGSTOP_FS_WHITELIST()) {
				mRadioBtn_OUI_ArretLCBacHorsWL.setChecked(true);
				mRadioBtn_NON_ArretLCBacHorsWL.setChecked(false);
			} else {
				mRadioBtn_NON_ArretLCBacHorsWL.setChecked(true);
				mRadioBtn_OUI_ArretLCBacHorsWL.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_FLAGSTOP_FS_WHITELIST err   : " + e.getMessage());
		}
		try {
			if (sPramNbab.isTBP_FLAGSTOP_FS_BLACKLIST()) {
				mRadioBtn_OUI_ArretLCBacBlackList.setChecked(true);
				mRadioBtn_NON_ArretLCBacBlackList.setChecked(false);
			} else {
				mRadioBtn_NON_ArretLCBacBlackList.setChecked(true);
				mRadioBtn_OUI_ArretLCBacBlackList.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_FLAGSTOP_FS_BLACKLIST err   : " + e.getMessage());
		}
		try {
			if (sPramNbab.isTBP_MFUNC2_BTN_CAN()) {
				mRadioBtn_CAN_TypeBtnVoy.setChecked(true);
				mRadioBtn_IO_TypeBtnVoy.setChecked(false);
			} else {
				mRadioBtn_IO_TypeBtnVoy.setChecked(true);
				mRadioBtn_CAN_TypeBtnVoy.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_MFUNC2_BTN_CAN err   : " + e.getMessage());
		}
		// Reads the three flags in priority order D, then G, then IO; if D and G are both true,
		// only D is shown. NC is shown only when all three are false.
		try {
			if (sPramNbab.isTBP_MFUNC2_ACPI_CAN_D()) {
				mRadioBtn_D_CleStopLC.setChecked(true);
			}else{
				if(sPramNbab.isTBP_MFUNC2_ACPI_CAN_G()){
					mRadioBtn_G_CleStopLC.setChecked(true);
				}else{
					if(sPramNbab.isTBP_MFUNC2_ACPI_CAN_IO()){
						mRadioBtn_IO_CleStopLC.setChecked(true);
					}else{
						mRadioBtn_NC_CleStopLC.setChecked(true);
					}
				}
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_MFUNC2_ACPI_CAN err   : " + e.getMessage());
		}

		// Only one button is set here, and its partner is not unchecked explicitly, unlike the
		// other pairs.
		try {
			if (sPramNbab.isTBP_MFUNC2_ACPI_MODE1()) {
				mRadioBtn_Std_ModeCle.setChecked(true);
			} else {
				mRadioBtn_1_ModeCle.setChecked(true);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_MFUNC2_ACPI_MODE1 err   : " + e.getMessage());
		}
		try {
			if (sPramNbab.isTBP_MFUNC2_USE_SKP()) {
				mRadioBtn_OUI_BabEnv.setChecked(true);
				mRadioBtn_NON_BabEnv.setChecked(false);
			} else {
				mRadioBtn_NON_BabEnv.setChecked(true);
				mRadioBtn_OUI_BabEnv.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_MFUNC2_USE_SKP err   : " + e.getMessage());
		}
		try {
			if (sPramNbab.isTBP_FLAGS4_GPS_PRESENT()) {
				mRadioBtn_OUI_GPSPres.setChecked(true);
				mRadioBtn_NON_GPSPres.setChecked(false);
			} else {
				mRadioBtn_NON_GPSPres.setChecked(true);
				mRadioBtn_OUI_GPSPres.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_FLAGS4_GPS_PRESENT err   : " + e.getMessage());
		}
		try {
			if (sPramNbab.getMODEFUNC_OF_PDS()) {
				mRadioBtn_OUI_PeseeDynPres.setChecked(true);
				mRadioBtn_NON_PeseeDynPres.setChecked(false);
			} else {
				mRadioBtn_NON_PeseeDynPres.setChecked(true);
				mRadioBtn_OUI_PeseeDynPres.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated getMODEFUNC_OF_PDS err   : " + e.getMessage());
		}
		try {
			if (sPramNbab.isTBP_FLAGS4_NO_TBB()) {
				mRadioBtn_OUI_FoncSsTBB.setChecked(true);
				mRadioBtn_NON_FoncSsTBB.setChecked(false);
			} else {
				mRadioBtn_NON_FoncSsTBB.setChecked(true);
				mRadioBtn_OUI_FoncSsTBB.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_FLAGS4_NO_TBB err   : " + e.getMessage());
		}
		
		try {
			if (sPramNbab.isTBP_FLAGS4_STOP_COMMUN()) {
				mRadioBtn_OUI_StopLC_commun.setChecked(true);
				mRadioBtn_NON_StopLC_commun.setChecked(false);
			} else {
				mRadioBtn_NON_StopLC_commun.setChecked(true);
				mRadioBtn_OUI_StopLC_commun.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_FLAGS4_STOP_COMMUN err   : " + e.getMessage());
		}
		
		try {
			if (sPramNbab.isTBP_FLAGS4_LC_HAUT_BBV()) {
				mRadioBtn_OUI_ActPointH_BBV.setChecked(true);
				mRadioBtn_NON_ActPointH_BBV.setChecked(false);
			} else {
				mRadioBtn_NON_ActPointH_BBV.setChecked(true);
				mRadioBtn_OUI_ActPointH_BBV.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_FLAGS4_LC_HAUT_BBV err   : " + e.getMessage());
		}
		try {
			if (sPramNbab.isTBP_FLAGS4_LC_HAUT_IO()) {
				mRadioBtn_OUI_ActPointH_IO.setChecked(true);
				mRadioBtn_NON_ActPointH_IO.setChecked(false);
			} else {
				mRadioBtn_NON_ActPointH_IO.setChecked(true);
				mRadioBtn_OUI_ActPointH_IO.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_FLAGS4_LC_HAUT_IO err   : " + e.getMessage());
		}
		try {
			if (sPramNbab.getMODEFUNC_OF_TAG()) {
				mRadioBtn_OUI_LctPuces.setChecked(true);
				mRadioBtn_NON_LctPuces.setChecked(false);
			} else {
				mRadioBtn_NON_LctPuces.setChecked(true);
				mRadioBtn_OUI_LctPuces.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated getMODEFUNC_OF_TAG err   : " + e.getMessage());
		}
		
		try {
			if (sPramNbab.isTBP_MFUNC2_BICOMP()) {
				mRadioBtn_OUI_BomBicompTransl.setChecked(true);
				mRadioBtn_NON_BomBicompTransl.setChecked(false);
			} else {
				mRadioBtn_NON_BomBicompTransl.setChecked(true);
				mRadioBtn_OUI_BomBicompTransl.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_MFUNC2_BICOMP err   : " + e.getMessage());
		}
		try {
			if (sPramNbab.isTBP_MFUNC2_USE_PRES_BAC()) {
				mRadioBtn_OUI_DetecBacSsPuceCapteur.setChecked(true);
				mRadioBtn_NON_DetecBacSsPuceCapteur.setChecked(false);
			} else {
				mRadioBtn_NON_DetecBacSsPuceCapteur.setChecked(true);
				mRadioBtn_OUI_DetecBacSsPuceCapteur.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_MFUNC2_USE_PRES_BAC err   : " + e.getMessage());
		}
		
		try {
			if (sPramNbab.getMODEFUNC_OF_CTRLTAG()) {
				mRadioBtn_OUI_CtrlBlackWhiteLst.setChecked(true);
				mRadioBtn_NON_CtrlBlackWhiteLst.setChecked(false);
			} else {
				mRadioBtn_NON_CtrlBlackWhiteLst.setChecked(true);
				mRadioBtn_OUI_CtrlBlackWhiteLst.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated getMODEFUNC_OF_CTRLTAG err   : " + e.getMessage());
		}
		try {
			if (sPramNbab.isTBP_MFUNC2_IGN_GHOSTLV()) {
				mRadioBtn_OUI_IgnLveSsPuceSsPoids.setChecked(true);
				mRadioBtn_NON_IgnLveSsPuceSsPoids.setChecked(false);
			} else {
				mRadioBtn_NON_IgnLveSsPuceSsPoids.setChecked(true);
				mRadioBtn_OUI_IgnLveSsPuceSsPoids.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_MFUNC2_IGN_GHOSTLV err   : " + e.getMessage());
		}
		try {
			if (sPramNbab.isTBP_MFUNC2_SKIP1BASC()) {
				mRadioBtn_OUI_Basc1SeulPoids.setChecked(true);
				mRadioBtn_NON_Basc1SeulPoids.setChecked(false);
			} else {
				mRadioBtn_NON_Basc1SeulPoids.setChecked(true);
				mRadioBtn_OUI_Basc1SeulPoids.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_MFUNC2_SKIP1BASC err   : " + e.getMessage());
		}
		try {
			if (sPramNbab.isTBP_MFUNC2_USE_CAPT()) {
				mRadioBtn_OUI_UseCaptPresBac.setChecked(true);
				mRadioBtn_NON_UseCaptPresBac.setChecked(false);
			} else {
				mRadioBtn_NON_UseCaptPresBac.setChecked(true);
				mRadioBtn_OUI_UseCaptPresBac.setChecked(false);
			}
		} catch (Exception e) {
			LOG.error("onActivityCreated isTBP_MFUNC2_USE_CAPT err   : " + e.getMessage());
		}
		
		
		// The camion code is shown as a plain integer.
		try {
			mEditTextConfigNBab_CodeCamionValue.setText("" + sPramNbab.getTBP_CAMION_CODE());
		} catch (Exception e) {
			LOG.error("onActivityCreated err TBP_TM_TAG_V conversion double : " + e.getMessage());
		}
		// stored values are in tenths of a second, shown in seconds
		try {
			// Converts stored tenths back to seconds, going through the byte's decimal string: 25
			// becomes "25", then 25.0 / 10 = 2.5, shown as "2.5". A negative byte such as -5 shows
			// as "-0.5".
			double dt = (double) Double.parseDouble(Byte.toString(sPramNbab.getTBP_TM_TAG_V())) / 10;
			mEditTextConfigNBab_TempAttPuceValue.setText("" + dt);
		} catch (Exception e) {
			LOG.error("onActivityCreated err TBP_TM_TAG_V conversion double : "+ e.getMessage());
		}
		
		try {
			double dt = (double) Double.parseDouble(Byte.toString(sPramNbab.getTBP_DUREE_PULSE_tmTagOn())) / 10;
			mEditTextConfigNBab_TempApresLecturePuceValue.setText("" + dt);
		} catch (Exception e) {
			LOG.error("onActivityCreated err TBP_DUREE_PULSE_tmTagOn conversion double : "+ e.getMessage());
		}
		
		try {
			double dt = (double) Double.parseDouble(Byte.toString(sPramNbab.getTBP_DUREE_PULSE_tmTagOff())) / 10;
			mEditTextConfigNBab_TempApresPertePuceValue.setText("" + dt);
		} catch (Exception e) {
			LOG.error("onActivityCreated err TBP_DUREE_PULSE_tmTagOff conversion double : "+ e.getMessage());
		}
		
		try {
			double dt = (double) Double.parseDouble(Byte.toString(sPramNbab.getTBP_TMDET_tmBacOn())) / 10;
			mEditTextConfigNBab_TempApresAccBacValue.setText("" + dt);
		} catch (Exception e) {
			LOG.error("onActivityCreated err TBP_TMDET_tmBacOn conversion double : "+ e.getMessage());
		}
		
		try {
			double dt = (double) Double.parseDouble(Byte.toString(sPramNbab.getTBP_TMDET_tmTLost())) / 10;
			mEditTextConfigNBab_TempApres1DecBacValue.setText("" + dt);
		} catch (Exception e) {
			LOG.error("onActivityCreated err TBP_TMDET_tmTLost conversion double : "+ e.getMessage());
		}
		
		try {
			double dt = (double) Double.parseDouble(Byte.toString(sPramNbab.getTBP_TMDET_tmTagDet())) / 10;
			mEditTextConfigNBab_TempApresIdentValue.setText("" + dt);
		} catch (Exception e) {
			LOG.error("onActivityCreated err TBP_TMDET_tmTagDet conversion double : "+ e.getMessage());
		}
		

		try {
			// Unscaled fields are shown as the raw byte, for example 3 as "3", matching how their
			// watchers store them.
			String dt = Byte.toString(sPramNbab.getTBP_TIME_GPS_V());
			mEditTextConfigNBab_TempMemoGPSValue.setText("" + dt);
		} catch (Exception e) {
			LOG.error("onActivityCreated err TBP_TIME_GPS_V conversion  : "+ e.getMessage());
		}
		
		try {
			double dt = (double) Double.parseDouble(Byte.toString(sPramNbab.getTBP_DUREE_PULSE_tmRptPulse())) / 10;
			mEditTextConfigNBab_TempInterv2ImpulValue.setText("" + dt);
		} catch (Exception e) {
			LOG.error("onActivityCreated err TBP_DUREE_PULSE_tmRptPulse conversion double : "+ e.getMessage());
		}
		
		try {
			double dt = (double) Double.parseDouble(Byte.toString(sPramNbab.getTBP_TIMCYCMIN_V())) / 10;
			mEditTextConfigNBab_TempDureeCycleValue.setText("" + dt);
		} catch (Exception e) {
			LOG.error("onActivityCreated err TBP_TIMCYCMIN_V conversion double : "+ e.getMessage());
		}
		
		try {
			double dt = (double) Double.parseDouble(Byte.toString(sPramNbab.getTBP_TIMOUTPDS_V())) / 10;
			mEditTextConfigNBab_TempAttPoidsValue.setText("" + dt);
		} catch (Exception e) {
			LOG.error("onActivityCreated err TBP_TIMOUTPDS_V conversion double : "+ e.getMessage());
		}
		
		try {
			String dt = Byte.toString(sPramNbab.getTBP_TIMBTN_TimBtn());
			mEditTextConfigNBab_TempAvRAZBtnValue.setText("" + dt);
		} catch (Exception e) {
			LOG.error("onActivityCreated err TBP_TIMBTN_TimBtnStop conversion  : "+ e.getMessage());
		}
		
		try {
			double dt = (double) Double.parseDouble(Byte.toString(sPramNbab.getTBP_DUREE_PULSE_tmPulse())) / 10;
			mEditTextConfigNBab_TempDureeImpulStopValue.setText("" + dt);
		} catch (Exception e) {
			LOG.error("onActivityCreated err TBP_DUREE_PULSE_tmPulse conversion double : "+ e.getMessage());
		}
		
		try {
			String dt = Byte.toString(sPramNbab.getTBP_TIMBTN_TimBtnStop());
			mEditTextConfigNBab_TempMaintienRefusTriValue.setText("" + dt);
		} catch (Exception e) {
			LOG.error("onActivityCreated err TBP_TIMBTN_TimBtnStop conversion  : "+ e.getMessage());
		}
		
		try {
			// Widened to int for display; the watcher stores it through Byte.valueOf, so the shown
			// value stays within -128..127.
			String dt = Integer.toString(sPramNbab.getTBP_MAXLVSEC_V());
			mEditTextConfigNBab_NbSecteurMemoValue.setText("" + dt);
		} catch (Exception e) {
			LOG.error("onActivityCreated err TBP_MAXLVSEC_V conversion  : "+ e.getMessage());
		}
	}
	
	

	/**
	 * Pure delegation; nothing is saved on pause, since changes already live in sPramNbab and are
	 * sent only by the button.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Pure delegation; no cleanup of listeners or of sPramNbab.
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Pure delegation; widgets are not refreshed from sPramNbab on resume, only once in
	 * onActivityCreated.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Returns false in every case, whatever haveSaveConf holds.
	 */
	@Override
	public boolean onBackPressed() {
		if(haveSaveConf){
		}
		return false;
	}

	
}
