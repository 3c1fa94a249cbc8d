/*
 * Records a container pickup, or a fill-rate declaration without pickup, for the work order (OT)
 * passed in the arguments or held in Global.currentOT. onCreateView picks the layout from
 * ACTION_ECRAN_COLLECTE and binds the views. onActivityCreated then fills the labels from the Bav,
 * client and container-type managers and wires the sliders, the two custom keypads and the
 * buttons. A weight reaches the screen by dragging the slider, by typing on the manual keypad, or
 * through weighing events from EventBus. Each weighing is appended to Global.lstPoidsCumuler and
 * locks the slider. On confirmation the OT gets new dates and a state, the mission is saved
 * through MissionController, an InterfaceCreator record is created and the screen navigates back.
 */
package fr.garrivex.pilotings.fragment.pav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.BavClientManager;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.BavTypeContenantManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.BavClient;
import fr.garrivex.libdroid_geotransdial.object.BavTypeContenant;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.PeseeMultipleAdapter;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.SelectOtFragment;
import fr.garrivex.pilotings.keyboard.KeyboardAlralio;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.object.Pesee;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the KelinaManager callback so it can be registered as a parent in
 * attachPeseeListener. All four callback methods are empty; weighings arrive through the EventBus
 * handler onEvent instead.
 */
public class CollectePavFragment extends FragmentAdapter implements KelinaManager.KelinaManagerCallBack {

	private static Logger LOG = LoggerFactory.getLogger(CollectePavFragment.class);

	private MainActivity mAct;
	private View rootView;
	private LinearLayout seekBarsLayout;
	private SeekBar seekBarPoids;
	private TextView textViewPoids;
	private ImageView imageViewBackgroundPoids;
	private SeekBar seekBarRemplissage;
	private TextView textViewRemplissage;
	private ImageView imageViewBackgroundRemplissage;
	private TextView mTextViewPAVName;
	private TextView mTextViewPOIName;
	private ViewGroup rootLayout;
	private Button buttonStart;
	private TextView mTextViewPAVAdresse;
	private TextView mTextViewClientName;
	private ListView mListViewPoidPeseeMultiple;
	/**
	 * Wait overlay, shown while a pickup is saved and again on back navigation. It stays visible
	 * while the screen is left.
	 */
	private LinearLayout m_LinearWaitLoadContenant = null;
	private TextView m_TextViewWait = null;
	private EditText mEditTextPavCollecteCommentaire;
	private Button buttonCancel;

	private Button buttonPoidsCumule;
	private Button buttonPoidsPeseeMultiple;
	protected MenuItem mMenuItemCumulPoids = null;
	/**
	 * Toggled by buttonPoidsCumule. While true, each received weighing is added to mPoidsCumul,
	 * and the slider shows the running sum rather than the single reading.
	 */
	protected boolean mModeCumulPoids = false;
	/**
	 * Only onEvent changes this. Turning cumul mode off does not clear it, so switching the mode
	 * back on resumes from the earlier sum.
	 */
	protected int mPoidsCumul = 0;
	

	private Button buttonCancelPopUpPoidCumuler;
	private Button buttonValidPoidCumuler;
	private TextView mTextViewNoPeseeMultiple;

	/**
	 * Values read by the save methods. The fill value is always snapped to a multiple of 25 by
	 * updateProgressRemplissageByPalier. The weight value is whatever the slider or
	 * changeValueOfProgressPoids last set.
	 */
	int progressRemplissageChangedValue = 0;
	int progressPoidsChangedValue = 0;
	KeyboardAlralio customKeyboard;
	KeyboardAlralio customKeyboardModifPoidsPesee;
	private boolean keyboardListenersAttached = false;
	OT mOtToCollecte = null;
	private Bav mBavToCollecte = null;
	/**
	 * Set to the displayed weight by changeValueOfProgressPoids and reset to 0 after manual keypad
	 * input. SendCollecteToServer adds the weight to the tour total only while this is 0, so only
	 * manual or dragged weights are counted there.
	 */
	int mLastPoidReceived = 0;
	/**
	 * The weighing currently applied: the latest from onEvent, or the one picked in the list. The
	 * edit popup shows and changes it, and declareCollecte removes it from Global.lstPoidsCumuler.
	 */
	Pesee mLastPeseeReceived;
	/**
	 * Defaults to true when FROM_CARTO is absent. whoIsPrevious uses it to choose the screen to
	 * return to.
	 */
	boolean mfromCarto = true;
	/**
	 * Any value other than the two constants inflates the pickup layout, but no title is set and
	 * validation only navigates back.
	 */
	private int actionCollecte = 1;

	public final static int ACTION_COLLECTE_COLONNE = 1;
	public final static int ACTION_DECLARATION_REMPLISSAGE = 2;


	/**
	 * Detects a soft keyboard by comparing the window root height with rootLayout's height.
	 * Example: root 1920, rootLayout 1100, content top 75. That gives heightDiff 820, which is
	 * above 75, so keyboardHeight is 745. The sliders are hidden and KeyboardWillShow is broadcast
	 * with 745.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		public void onGlobalLayout() {
			int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
			int screenHeight = mAct.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();

			LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mAct);

			// A difference no larger than the content area's top offset counts as no keyboard,
			// equality included, and KeyboardWillHide is broadcast.
			if (heightDiff <= screenHeight) {
				onHideKeyboard();

				Intent intent = new Intent("KeyboardWillHide");
				broadcastManager.sendBroadcast(intent);
			} else {
				int keyboardHeight = heightDiff - screenHeight;
				onShowKeyboard(keyboardHeight);

				Intent intent = new Intent("KeyboardWillShow");
				intent.putExtra("KeyboardHeight", keyboardHeight);
				broadcastManager.sendBroadcast(intent);
			}
		}
	};

	private Button mButtonValidModifPoidsPesee;
	private Button mButtonCancelModifPoidsPesee;

	private FrameLayout mFrameLayoutModifPoidsPesee;
	private FrameLayout mFrameLayoutPeseeMultiple;

	private EditText mEditTextModifPoidsNewValue;

	private TextView mTextViewModifPoidsActuelTitle;
	private TextView mTextViewModifPoidsActuelValue;
	private TextView mTextViewModifPoidsNewTitle;
	private PeseeMultipleAdapter mPeseeMultipleAdapter;
	private LinearLayout mLinearLayoutEmptyView;
	private Button buttonIgnoreCollecte;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Permet de cacher le clavier systeme android dès l'ouverture de l'ecran
		this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The argument must be read before inflating because it decides which layout is used.
		Bundle argum = this.getArguments();
		if (argum != null && argum.containsKey("ACTION_ECRAN_COLLECTE")) {
			actionCollecte = argum.getInt("ACTION_ECRAN_COLLECTE");
		}
		// The two layouts do not contain the same views, so some of the lookups below may return
		// null. onActivityCreated null-checks the weight and fill views before using them.
		if (actionCollecte == ACTION_COLLECTE_COLONNE) {
			rootView = inflater.inflate(R.layout.fragment_collecte_pav, container, false);
		} else if (actionCollecte == ACTION_DECLARATION_REMPLISSAGE) {
			rootView = inflater.inflate(R.layout.fragment_declare_remplissage_pav, container, false);
		} else {
			rootView = inflater.inflate(R.layout.fragment_collecte_pav, container, false);
		}
		
		seekBarsLayout = (LinearLayout) rootView.findViewById(R.id.seekBarsLayout);

		seekBarPoids = (SeekBar) rootView.findViewById(R.id.seekBarPoids);
		textViewPoids = (TextView) rootView.findViewById(R.id.textViewPoids);
		imageViewBackgroundPoids = (ImageView) rootView.findViewById(R.id.imageViewBackgroundPoids);

		seekBarRemplissage = (SeekBar) rootView.findViewById(R.id.seekBarRemplissage);
		textViewRemplissage = (TextView) rootView.findViewById(R.id.textViewRemplissage);
		imageViewBackgroundRemplissage = (ImageView) rootView.findViewById(R.id.imageViewBackgroundRemplissage);

		buttonStart = (Button) rootView.findViewById(R.id.buttonStart);

		mTextViewPAVName = (TextView) rootView.findViewById(R.id.textViewPAVName);
		mTextViewPOIName = (TextView)rootView.findViewById(R.id.textViewPOIName);
		mTextViewPAVAdresse = (TextView) rootView.findViewById(R.id.textViewPAVAdresse);
		mTextViewClientName = (TextView) rootView.findViewById(R.id.textViewClientName);
		mEditTextPavCollecteCommentaire = (EditText) rootView.findViewById(R.id.editTextPavCollecteCommentaire);

		m_LinearWaitLoadContenant = (LinearLayout) rootView.findViewById(R.id.linearWaitLoadContenant);
		m_TextViewWait = (TextView) rootView.findViewById(R.id.textViewWaitLoad);
		

		buttonCancel = (Button) rootView.findViewById(R.id.buttonCancel);
		
		buttonPoidsCumule = (Button) rootView.findViewById(R.id.buttonPoidsCumule);
		buttonPoidsPeseeMultiple = (Button) rootView.findViewById(R.id.buttonPoidsPeseeMultiple);

		buttonCancelPopUpPoidCumuler = (Button) rootView.findViewById(R.id.buttonCancelPoidLstCumuler);
		buttonValidPoidCumuler = (Button) rootView.findViewById(R.id.buttonValidPoidCumuler);

		mListViewPoidPeseeMultiple = (ListView) rootView.findViewById(R.id.listViewPoidPeseeMultiple);		
		mLinearLayoutEmptyView = (LinearLayout) rootView.findViewById(R.id.emptyView);		
		mTextViewNoPeseeMultiple = (TextView) rootView.findViewById(R.id.textViewNoPeseeMultiple);		
		mFrameLayoutPeseeMultiple = (FrameLayout) rootView.findViewById(R.id.frameLayoutPeseeMultiple);
		
		mFrameLayoutModifPoidsPesee = (FrameLayout) rootView.findViewById(R.id.frameLayoutPoidsPeseeModif);
		mEditTextModifPoidsNewValue = (EditText) rootView.findViewById(R.id.editTextModifPoidsNewValue);
		mTextViewModifPoidsActuelTitle = (TextView) rootView.findViewById(R.id.textViewModifPoidActuelTitle);
		mTextViewModifPoidsActuelValue = (TextView) rootView.findViewById(R.id.textViewModifPoidActuelValue);
		mTextViewModifPoidsNewTitle = (TextView) rootView.findViewById(R.id.textViewModifPoidsNewTitle);
		mEditTextModifPoidsNewValue = (EditText) rootView.findViewById(R.id.editTextModifPoidsNewValue);
		mButtonValidModifPoidsPesee = (Button) rootView.findViewById(R.id.buttonValidModifPoidsPesee);
		mButtonCancelModifPoidsPesee = (Button) rootView.findViewById(R.id.buttonCancelModifPoidsPesee);

		// nouveau keyboard

		customKeyboard = (KeyboardAlralio) rootView.findViewById(R.id.keyboard);
		edtKeyboardPoidsManu = (EditText) rootView.findViewById(R.id.edTestKeyboard);
		// Manual-entry panel. onEvent hides it once a weighing arrives, so the device reading
		// replaces typed input.
		mLinearLayoutSaisiePoidsManu = (LinearLayout) rootView.findViewById(R.id.linearLayoutSaisiePoidsManu);

		customKeyboardModifPoidsPesee = (KeyboardAlralio) rootView.findViewById(R.id.keyboardModifPoidsPeseeManu);

		buttonIgnoreCollecte = (Button) rootView.findViewById(R.id.buttonIgnoreCollecte);


		return  rootView;
	}
	/**
	 * Manual weight field. customKeyboard writes into it, and every text change pushes the value
	 * into the weight slider.
	 */
	EditText edtKeyboardPoidsManu;



	/**
	 * Needs onCreateView to have run, since it uses the bound views. mAct is set first because
	 * almost every later step uses it. Views are set up before the OT is resolved, so the preset
	 * fill rate goes through the slider listener installed here.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		mAct = (MainActivity) this.getActivity();
		this.setHasOptionsMenu(true);		
		if (actionCollecte == ACTION_COLLECTE_COLONNE) {
			mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Collecte"), true);
		} else if (actionCollecte == ACTION_DECLARATION_REMPLISSAGE) {
			mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Déclaration taux remplissage (sans collecte)"), true);
		}

		// Only layouts that have the weight slider get the manual keypad wiring.
		if (textViewPoids != null && seekBarPoids != null) {
			initPoidsViews();

			//  nouveau clavier pour saisir les poids manuel
			InputConnection ic = edtKeyboardPoidsManu.onCreateInputConnection(new EditorInfo());
			customKeyboard.setInputConnection(ic);
			// Decimal keys are off, which keeps the text parseable by Integer.parseInt below.
			customKeyboard.setKeyDecimalAuthorized(false);

			edtKeyboardPoidsManu.addTextChangedListener(new TextWatcher() {


				@Override
				public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
					Log.e("TEST", "beforeTextChanged: " + charSequence);

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

					Log.e("TEST", "onTextChanged: " + charSequence);

					// An empty field counts as 0 kg. Deleting the last digit therefore resets the
					// slider to 0 instead of failing to parse.
					String strPoidsManu = String.valueOf(charSequence);
					if (strPoidsManu.isEmpty() || strPoidsManu.equals("")) {
						strPoidsManu = "0";
					}
					int intPoidsManu = Integer.parseInt(strPoidsManu);
					// changeValueOfProgressPoids sets mLastPoidReceived to the typed value, and it
					// is then cleared to 0. The saved pickup therefore treats the weight as manual
					// and adds it to the tour total. Typing 3 then 5 gives 3 kg, then 35 kg.
					changeValueOfProgressPoids(intPoidsManu);
					mLastPoidReceived = 0;
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});


			// The system keyboard must stay down so only KeyboardAlralio is used. API 21+ can
			// just disable it on focus, while older versions need TYPE_NULL.
			if (Build.VERSION.SDK_INT >= 21) {
				edtKeyboardPoidsManu.setShowSoftInputOnFocus(false);
			} else { //below 21 api
				edtKeyboardPoidsManu.setInputType(InputType.TYPE_NULL);
			}
			// fin new keyboard
		}

		if (seekBarRemplissage != null && textViewRemplissage != null) {
			initRemplissageViews();
		}

		Bundle args = getArguments();
		if (args != null) {
			// The OT is stored in Global.currentOT so that other screens see the same object that
			// this fragment modifies.
			if (args.get("OT_TO_COLLECTE") != null) {
				mOtToCollecte = (OT) args.get("OT_TO_COLLECTE");

				Global.currentOT = mOtToCollecte;
			}

			if (args.get("FROM_CARTO") != null)
				mfromCarto =  args.getBoolean("FROM_CARTO");

		}
		// Any value of -1 or lower means no recorded rate. Otherwise setProgress fires the fill
		// listener, which snaps the value. Example: a stored 60 leaves the thumb at 60, while
		// progressRemplissageChangedValue and the label become 50.
		if (mOtToCollecte != null &&  mOtToCollecte.getTauxRemplissage() > -1)
			seekBarRemplissage.setProgress(mOtToCollecte.getTauxRemplissage());

		if(mOtToCollecte != null)
			mEditTextPavCollecteCommentaire.setText(mOtToCollecte.getComment().split(";")[0]);

		buttonStart.setEnabled(true);
		buttonStart.setText("Valider");
		buttonStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                String strMessage;
                // The confirmation wording depends on the mode. A pickup with both fill and weight
                // at 0 gets the warning variant.
                if (actionCollecte == ACTION_DECLARATION_REMPLISSAGE) {
                    strMessage = TextManager.getInstance().convert("Confirmer la déclaration de remplissage de ce contenant ?");
                } else if (seekBarRemplissage.getProgress() == 0 && seekBarPoids.getProgress() == 0) {
				strMessage = TextManager.getInstance().convert("Attention, taux et poids vide ! Confirmer la collecte de ce contenant ?");
                } else {
                strMessage = TextManager.getInstance().convert("Confirmer la collecte de ce contenant ?");
                }

				PilotingUtils.showPopUp(mAct, strMessage, TextManager.getInstance().convert("Oui"),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

                        // declareCollecte must run first because it stores the weight and fill
                        // rate on the OT, and SendCollecteToServer reads them from the OT.
                        if (actionCollecte == ACTION_COLLECTE_COLONNE) {
                            m_LinearWaitLoadContenant.setVisibility(View.VISIBLE);
                            m_TextViewWait.setText(TextManager.getInstance().convert("Enregistrement de la collecte ... Veuillez patienter ..."));

                    	declareCollecte();
                    	SendCollecteToServer();

                            m_TextViewWait.setText(TextManager.getInstance().convert("Chargement des contenants en cours... Veuillez patienter ..."));
                        } else if (actionCollecte == ACTION_DECLARATION_REMPLISSAGE) {

                            SendTauxRemplissageToServer();
                        }

						// Navigation back happens in every branch. Save errors are caught inside
						// the save methods, which show their own popup.
						mAct.onBackPressed();

					}
				}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}, false);
			}
		});

		buttonCancel.setText(TextManager.getInstance().convert("ANNULER"));
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAct.onBackPressed();
			}
		});
		
		
		// Created here so showListPoidCumule can clear and refill it on each opening.
		lstPeseeMultiple = new ArrayList<Pesee>();

		buttonPoidsPeseeMultiple.setText(TextManager.getInstance().convert("POIDS PESEE") + "\n" + TextManager.getInstance().convert("MULTIPLE"));
		buttonPoidsPeseeMultiple.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The flag is cleared only when the hide animation ends, so the button toggles
				// according to that end callback.
				if (isPopUpPoidsMultipleOpen) {
					hideListPoidCumule();
				} else {
					showListPoidCumule();
				}

			}
		});

		buttonPoidsCumule.setText(TextManager.getInstance().convert("POIDS")+"\n"+TextManager.getInstance().convert("CUMULE"));
		buttonPoidsCumule.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Flips cumul mode, and the button background shows the new state. Below API 21
				// the drawable comes from Resources because Context.getDrawable is not available
				// there.
				if (mModeCumulPoids) {
					
					mModeCumulPoids = false;
					if (Build.VERSION.SDK_INT >= 21) {
						buttonPoidsCumule.setBackground(mAct.getDrawable(R.drawable.background_corner_button_pesee_inactif_citipav));
					}
					else {
						Drawable d = mAct.getResources().getDrawable(R.drawable.background_corner_button_pesee_inactif_citipav);	
						buttonPoidsCumule.setBackground(d);
					}
					
				}else {	
					
					mModeCumulPoids = true;
					if (Build.VERSION.SDK_INT >= 21) {
						buttonPoidsCumule.setBackground(mAct.getDrawable(R.drawable.background_corner_button_pesee_actif_citipav));
					}
					else {
						Drawable d = mAct.getResources().getDrawable(R.drawable.background_corner_button_pesee_actif_citipav);	
						buttonPoidsCumule.setBackground(d);
					}
				}
			}
		});


		attachKeyboardListeners();
		attachPeseeListener();

		// récupère les infos du bav
		if (mOtToCollecte == null)
			mOtToCollecte = Global.currentOT;
		mBavToCollecte = BavManager.getInstance().getBavOfID(mOtToCollecte.getBavId());
		mTextViewPAVName.setText(mBavToCollecte.getNom());
		mTextViewPOIName.setText(mBavToCollecte.getNom());
		mTextViewPAVAdresse.setText(mBavToCollecte.getAdresseComplete());
		// The Bav's extra information is shown only when the OT comment left the field empty.
		if (mEditTextPavCollecteCommentaire.getText().length() == 0)
			mEditTextPavCollecteCommentaire.setText(mBavToCollecte.getInfoComplementaire());

		BavClient linkedClient = BavClientManager.getInstance().getPavClientById(mBavToCollecte.getIdClient());
		if (linkedClient != null) {
			mTextViewClientName.setText(linkedClient.getClientName());
		}
		else{
			mTextViewClientName.setText("---");
		}

		// The slider maximum comes from the container type's weight, or 2000 when that weight is 0
		// or less. If the type is not found, the 2000 set in initPoidsViews stays.
		BavTypeContenant bavType = BavTypeContenantManager.getInstance().getBavTypesContenantById(mBavToCollecte.getIdTypeContenant());
		if (bavType != null){
			if(bavType.getPoids() > 0) {
                  setPoidsMaxOfSeekBarPoids(bavType.getPoids());
            } else {
				setPoidsMaxOfSeekBarPoids(2000);
			}
		}

		m_TextViewWait.setText(TextManager.getInstance().convert("Chargement des contenants en cours... Veuillez patienter ..."));

        mListViewPoidPeseeMultiple.setEmptyView(mLinearLayoutEmptyView);
        mTextViewNoPeseeMultiple.setText(TextManager.getInstance().convert("Aucune Pesée"));
        
		buttonCancelPopUpPoidCumuler.setText("ANNULER");
		buttonCancelPopUpPoidCumuler.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideListPoidCumule();
			}
		});

		buttonValidPoidCumuler.setText("VALIDER");
		buttonValidPoidCumuler.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshScreenWithSelectedPesee();
				hideListPoidCumule();
			}
		});
		
		// A tap only records the position. The weighing is applied when VALIDER is pressed, and
		// without a tap the position is 0, the first row.
		mListViewPoidPeseeMultiple.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long ID) {

                toPosition = position;
                idPositionMissionSelected = ID;

            }
        });

		mTextViewModifPoidsActuelTitle.setText(TextManager.getInstance().convert("Poids actuel (Kg)"));
		mTextViewModifPoidsNewTitle.setText(TextManager.getInstance().convert("Nouveau poids (Kg)"));

		mButtonCancelModifPoidsPesee.setText(TextManager.getInstance().convert("ANNULER"));
		mButtonCancelModifPoidsPesee.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hidePopUpModifPoids();
				// Re-arms the first-touch prompt so the next touch on the locked slider asks
				// again. The validate path re-arms it as well.
				mLockSeekBarPoidsFirstClick = true;
			}
		});

		mButtonValidModifPoidsPesee.setText(TextManager.getInstance().convert("VALIDER"));
		mButtonValidModifPoidsPesee.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				/** verifie qu'une valeur a ete saisie */
				if (mEditTextModifPoidsNewValue.getText().toString().trim().length() > 0) {
					refreshScreenWithNewPeseeValue();
					hidePopUpModifPoids();
					mLockSeekBarPoidsFirstClick = true;
				}
				else {
					PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Veuillez saisir un poids valide !"), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
			               
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}, false);
				}
			}
		});

		// test clavier pour les modifs de poids pesee (on reprend exactement le même clavier que pour le poids manu
		InputConnection ic = mEditTextModifPoidsNewValue.onCreateInputConnection(new EditorInfo());
		customKeyboardModifPoidsPesee.setInputConnection(ic);
		customKeyboardModifPoidsPesee.setKeyDecimalAuthorized(false);

		if (Build.VERSION.SDK_INT >= 21) {
			mEditTextModifPoidsNewValue.setShowSoftInputOnFocus(false);
		} else { //below 21 api
			mEditTextModifPoidsNewValue.setInputType(InputType.TYPE_NULL);
		}

		buttonIgnoreCollecte.setText(TextManager.getInstance().convert("Ignorer")+"\n"+TextManager.getInstance().convert("collecte"));
		buttonIgnoreCollecte.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				declareIgnoreCollecteBAV();
				mAct.onBackPressed();
			}
		});
		// Shown only for missions not created on TP. Otherwise the visibility from the layout
		// applies.
		if (!MissionController.getManager().getCurrentMission().isCreatedOnTP())
			buttonIgnoreCollecte.setVisibility(View.VISIBLE);
		
		// The superclass is called last, after all views are wired.
		super.onActivityCreated(savedInstanceState);
	}

	private void attachPeseeListener() {

		// Paired with removeOneParent in onBackPressed and onDestroy. Pesée readings themselves come through
		// EventBus in onEvent.
		KelinaManager.getInstance().addOneParent(this);

	}

	/**
	 * Declaration without pickup. It sets state 11, the end date and time, the comment and the
	 * snapped fill rate, then saves the mission. The record is created after that and carries the
	 * OT's existing weight, which this path does not change. On failure it logs and shows a popup,
	 * and the caller still navigates back.
	 */
	private void SendTauxRemplissageToServer() {
		Date dateFinActuelle;
		try {

			mOtToCollecte.setState(11);
			dateFinActuelle = new Date();
			mOtToCollecte.setDateFL(dateFinActuelle);
			mOtToCollecte.setDateFin(LibUtils.getStringDate(dateFinActuelle, "dd/MM/yyyy"));
			mOtToCollecte.setHeureFin(LibUtils.getStringDate(dateFinActuelle, "HH:mm:ss"));
			mOtToCollecte.setComment(mEditTextPavCollecteCommentaire.getText().toString());
			mOtToCollecte.setNeedToUpdate(true);
			mOtToCollecte.setTauxRemplissage(progressRemplissageChangedValue);
			// Every completion path (declaration, pickup, ignore) computes the fictitious order as
			// the order plus Global.sValueToAdd4OTOrder.
			mOtToCollecte.setOrdreFictif(mOtToCollecte.getOrdre() + Global.sValueToAdd4OTOrder);
			MissionController.getManager().updateCurrentMission();
			
			InterfaceCreator.getInstance().createInfoReleveBAV(MissionController.getManager().getCurrentMission(), mOtToCollecte, new Date(), mOtToCollecte.getTauxRemplissage(), mOtToCollecte.getPoids());

		} catch (Exception e) {
			LOG.error("CollectePavFragment SendCollecteToServer updateEtatOT_CMD err: " + e.getMessage() + "IdOt=" + mOtToCollecte.getId());
	    	PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Un problème est survenu lors de l'enregistrement du relevé."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
	               
	               public void onClick(DialogInterface dialog, int which) {
	                  dialog.cancel();
	                  
	               }
	            }, false);
			}
		
	}

	/**
	 * Runs after declareCollecte. It updates the tour weight total, then creates the pickup record
	 * from the OT's stored fill rate and weight.
	 */
	private void SendCollecteToServer() {
			
		try {
			
			// memoriser le poids lu dans la pesée
			if ((mLastPoidReceived == 0) && (progressPoidsChangedValue > 0) ) {
				mLastPoidReceived = progressPoidsChangedValue;
				// maj du poids total                                                                                                               
				try {
					
			              double fPoidsTotal = 0;
			              // Global.poidsTotal is held as a string. A parse failure is logged here,
			              // and the record below is still created.
			              fPoidsTotal = Double.parseDouble(Global.poidsTotal);
			              fPoidsTotal += mLastPoidReceived;
			              Global.poidsTotal = String.valueOf(fPoidsTotal);
			              mAct.updatePoidsTotal(fPoidsTotal);
			              
				} catch (Exception e) {
					LOG.error("CollectePavFragment SendCollecteToServer update poids MAct err :" + e.getMessage());
				}
			}
			
			InterfaceCreator.getInstance().createInfoCollecteBAV(MissionController.getManager().getCurrentMission(), mOtToCollecte, new Date(), mOtToCollecte.getTauxRemplissage(), mOtToCollecte.getPoids());
			
			
			// une erreur pendant la trace est ignoree
			try {
				// Missions created on TP or model missions are logged by reference; the others are
				// logged by mission ID.
				if (MissionController.getManager().getCurrentMission().isCreatedOnTP()  || MissionController.getManager().getCurrentMission().isMissionModele()) {
					LOG.error("Collecte tournée (nonprevu ou modele) citipav ref: "+MissionController.getManager().getCurrentMission().getReferenceMission() + " - BAV  id="+mOtToCollecte.getBavId()+ " - refBav=" + mOtToCollecte.getBavReference()+" - taux/poids="+ mOtToCollecte.getTauxRemplissage() +"/"+mOtToCollecte.getPoids());
				}else
					LOG.error("Collecte tournée prevu citipav ID: "+MissionController.getManager().getCurrentMission().getIDMission() + " - BAV  id="+mOtToCollecte.getBavId()+ "refBav=" + mOtToCollecte.getBavReference()+" - taux/poids="+ mOtToCollecte.getTauxRemplissage() +"/"+mOtToCollecte.getPoids());
			} catch (Exception e) {
			}

		} catch (Exception e) {
			LOG.error("CollectePavFragment SendCollecteToServer updateEtatOT_CMD err: " + e.getMessage() + "IdOt=" + mOtToCollecte.getId());
	    	PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Impossible de continuer. Un problème est survenu lors de l'enregistrement du nouvel état."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
	               
	               public void onClick(DialogInterface dialog, int which) {
					  dialog.cancel();
					  
	               }
	            }, false);
		}
		
	}
	
	/**
	 * Writes the pickup onto the OT and into the mission: end date and time, state 2, comment,
	 * weight and fill rate. It then marks the Bav as done, saves the mission and removes the used
	 * weighing from the shared list.
	 */
	private void declareCollecte() {
		Date dateFinActuelle;
		// met à jour l'OT de la collecte

		// on unse la date du début de la collecte si la date etait encor vide
		if (mOtToCollecte.getDateDebut().isEmpty()) {
			dateFinActuelle = new Date();
			mOtToCollecte.setDateDebut(LibUtils.getStringDate(dateFinActuelle, "dd/MM/yyyy"));
			mOtToCollecte.setHeureDebut(LibUtils.getStringDate(dateFinActuelle, "HH:mm:ss"));
		}
		// puis on passe en etat fin (2)
		dateFinActuelle = new Date();
		mOtToCollecte.setDateFL(dateFinActuelle);
		mOtToCollecte.setDateFin(LibUtils.getStringDate(dateFinActuelle, "dd/MM/yyyy"));
		mOtToCollecte.setHeureFin(LibUtils.getStringDate(dateFinActuelle, "HH:mm:ss"));
		mOtToCollecte.setState(2);
		mOtToCollecte.setComment(mEditTextPavCollecteCommentaire.getText().toString());
		mOtToCollecte.setNeedToUpdate(true);
		mOtToCollecte.setPoids(progressPoidsChangedValue);
		mOtToCollecte.setTauxRemplissage(progressRemplissageChangedValue);

		// For a TP-created, non-model mission the OT is always appended, with order = list size +
		// 1 (four OTs give order 5). For other missions it is appended only when no OT already
		// points at this Bav.
		if (MissionController.getManager().getCurrentMission().isCreatedOnTP() && !MissionController.getManager().getCurrentMission().isMissionModele()) {
			mOtToCollecte.setOrdre(MissionController.getManager().getCurrentMission().getListOT().size() + 1);
			MissionController.getManager().getCurrentMission().getListOT().add(mOtToCollecte);
		}
		else if (!isTourneeHavePav(mBavToCollecte)){
			MissionController.getManager().getCurrentMission().getListOT().add(mOtToCollecte);
		}
		// Computed after the order may have been reassigned above, so the fictitious order follows
		// the new position.
		mOtToCollecte.setOrdreFictif(mOtToCollecte.getOrdre() + Global.sValueToAdd4OTOrder);

		//on mt a jour la  liste des pav collectés
		MissionController.getManager().getCurrentMission().addPavDoneInHashMap(mOtToCollecte.getBavId(), mOtToCollecte.getId());
		MissionController.getManager().updateCurrentMission();

		// on efface la pesée de la liste des poids cumules
		if ((Global.lstPoidsCumuler != null) && (Global.lstPoidsCumuler.size() > 0)) {

			Global.lstPoidsCumuler.remove(mLastPeseeReceived);
		}
	}
	/**
	 * Linear scan of the current mission's OTs, stopping at the first one whose Bav id equals this
	 * Bav's id.
	 */
	private boolean isTourneeHavePav(Bav bav){
		boolean val = false;
		for (OT ot : MissionController.getManager().getCurrentMission().getListOT()){
			if(ot.getBavId() == bav.getIDBav()){
				val = true;
				break;
			}
		}

		return val;
	}

	/**
	 * Marks the OT as skipped (state 3), with end date and time, then saves the mission and
	 * creates the ignore record. Start date, comment, weight and fill rate are left as they were.
	 * A null OT only shows an error popup.
	 */
	public void declareIgnoreCollecteBAV() {
		try {
			if (mOtToCollecte != null) {
				try {
					Date dateActuelle;

					// puis on passe en ignore (3)
					mOtToCollecte.setState(3);
					dateActuelle = new Date();
					mOtToCollecte.setDateFL(dateActuelle);
					mOtToCollecte.setDateFin(LibUtils.getStringDate(dateActuelle, "dd/MM/yyyy"));
					mOtToCollecte.setHeureFin(LibUtils.getStringDate(dateActuelle, "HH:mm:ss"));
					mOtToCollecte.setNeedToUpdate(true);
					mOtToCollecte.setOrdreFictif(mOtToCollecte.getOrdre() + Global.sValueToAdd4OTOrder);
                    MissionController.getManager().updateCurrentMission();

					InterfaceCreator.getInstance().createInfoIgnoreBAV(MissionController.getManager().getCurrentMission(), mOtToCollecte, new Date());

				} catch (Exception e) {
					LOG.error("CollectePavFragment declareIgnoreCollecteBAV createInfoIgnoreBAV CMD err: " + e.getMessage() + "IdOt=" + mOtToCollecte.getId());
					PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Un problème est survenu lors de l'enregistrement de la declaration ignore collecte."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}, false);
				}
			}
			else {
				PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Erreur lors de la récupération des informations"), false);
			}
		} catch (Exception e) {
			LOG.error("error in goToGuidageScreen ValidCircuitFragment :" + e.getMessage());
		}
	}

    /**
     * Removes the layout listener only if attachKeyboardListeners registered it, then detaches
     * from KelinaManager. onBackPressed also detaches, so this can run a second time.
     */
    @Override
    public void onDestroy() {
        if (keyboardListenersAttached) {
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
        }
        KelinaManager.getInstance().removeOneParent(this);

        super.onDestroy();
    }

	/**
	 * Sizes the fill slider to its background image: full height and 110% of the width. A 200×400
	 * drawable gives a slider 220 wide and 400 high.
	 */
	private void initRemplissageViews() {
		ViewGroup.LayoutParams params = seekBarRemplissage.getLayoutParams();
		params.height = (int)(imageViewBackgroundRemplissage.getDrawable().getIntrinsicHeight() * 1.0);
		params.width = (int)(imageViewBackgroundRemplissage.getDrawable().getIntrinsicWidth() * 1.1);
		seekBarRemplissage.setLayoutParams(params);
		textViewRemplissage.setText("0%");
		seekBarRemplissage.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				updateProgressRemplissageByPalier();
				seekBar.setProgress(progressRemplissageChangedValue);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Every move is snapped at once, so during a drag the label jumps between steps
				// while the thumb moves freely.
				progressRemplissageChangedValue = progress;
				updateProgressRemplissageByPalier();
			}
		});
	}
	
	/**
	 * Same sizing as the fill slider. The default maximum of 2000 holds until the container type
	 * or a weighing changes it.
	 */
	private void initPoidsViews() {
		ViewGroup.LayoutParams params = seekBarPoids.getLayoutParams();
		params.height = (int)(imageViewBackgroundPoids.getDrawable().getIntrinsicHeight() * 1.0);
		params.width = (int)(imageViewBackgroundPoids.getDrawable().getIntrinsicWidth() * 1.1);
		seekBarPoids.setLayoutParams(params);
		textViewPoids.setText("0 kg");
		setPoidsMaxOfSeekBarPoids(2000);
		seekBarPoids.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				textViewPoids.setText(progressPoidsChangedValue+" kg");
				seekBar.setProgress(progressPoidsChangedValue);
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				progressPoidsChangedValue = progress;
				textViewPoids.setText(progressPoidsChangedValue+" kg");
			}
		});
		
		// After a weighing locks the slider, the first touch asks whether to edit the weight.
		// Returning true consumes the touch, so the thumb never moves. Later touches are also
		// consumed until Non, or the edit popup's cancel or validate, re-arms the prompt.
		seekBarPoids.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	if (mLockSeekBarPoids && mLockSeekBarPoidsFirstClick) {
            		mLockSeekBarPoidsFirstClick = false;
            		// demande confirmation modif poids de la pesée
					PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Voulez-vous modifier le poids reçu du système de pesée ?"), TextManager.getInstance().convert("Oui"),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									showPopUpModifPoids();

								}
							}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									mLockSeekBarPoidsFirstClick = true;
								}
							}, false);
            		
                    return true;
            	}else if (mLockSeekBarPoids) {
                    return true;
            	}
            	
            	return false;
            }
        });
	}
	
	/**
	 * Rounds to the nearest multiple of 25, with halves going up, and caps the result at 125.
	 * Examples: 12 → 0, 13 → 25, 62 → 50, 63 → 75, 140 → 125. Negative values are left unchanged.
	 */
	private void updateProgressRemplissageByPalier() {
		if (progressRemplissageChangedValue >= 0 && progressRemplissageChangedValue < 13) {
			progressRemplissageChangedValue = 0;
		} else if (progressRemplissageChangedValue >= 13 && progressRemplissageChangedValue < 38) {
			progressRemplissageChangedValue = 25;
		} else if (progressRemplissageChangedValue >= 38 && progressRemplissageChangedValue < 63) {
			progressRemplissageChangedValue = 50;
		} else if (progressRemplissageChangedValue >= 63 && progressRemplissageChangedValue < 88) {
			progressRemplissageChangedValue = 75;
		} else if (progressRemplissageChangedValue >= 88 && progressRemplissageChangedValue < 113) {
			progressRemplissageChangedValue = 100;
		} else if (progressRemplissageChangedValue >= 113) {
			progressRemplissageChangedValue = 125;
		}
		textViewRemplissage.setText(progressRemplissageChangedValue+"%");
	}
	

	private void updateProgressPoidsByPalier() {
		if (progressPoidsChangedValue >= 0 && progressPoidsChangedValue < 13) {
			progressPoidsChangedValue = 0;
		} else if (progressPoidsChangedValue >= 13 && progressPoidsChangedValue < 38) {
			progressPoidsChangedValue = 25;
		} else if (progressPoidsChangedValue >= 38 && progressPoidsChangedValue < 63) {
			progressPoidsChangedValue = 50;
		} else if (progressPoidsChangedValue >= 63 && progressPoidsChangedValue < 88) {
			progressPoidsChangedValue = 75;
		} else if (progressPoidsChangedValue >= 88 && progressPoidsChangedValue < 113) {
			progressPoidsChangedValue = 100;
		} else if (progressPoidsChangedValue >= 113) {
			progressPoidsChangedValue = 125;
		}
		textViewPoids.setText(progressPoidsChangedValue +" kg");
	}

	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		try {
			// Removes the navigation and pause entries on this screen. Any exception from the
			// removal is ignored.
			menu.removeItem(R.id.action_navigate);		
			menu.removeItem(R.id.action_pause);	
		}
		catch (Exception e) {
			
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning false leaves every menu item unconsumed by this fragment.
		return false;

	}

	/**
	 * For an entering transition with an animation resource, it sets Global.animationInProgress
	 * while the animation runs. Other cases use the superclass result. On error it retries the
	 * superclass and returns null if that also fails.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		try {

			if (enter && nextAnim != 0) {
				Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);

				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

						LOG.debug("Animation started.");
						Global.animationInProgress = true;

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						// Animation is repeating
						LOG.debug("Animation repeating.");

					}

					@Override
					public void onAnimationEnd(Animation animation) {

						LOG.debug("Animation ended.");
						Global.animationInProgress = false;

					}
				});

				return anim;
			}

			return super.onCreateAnimation(transit, enter, nextAnim);

		} catch (Exception e) {
			LOG.error("erreur animation " + e.getMessage());
			try {
				return super.onCreateAnimation(transit, enter, nextAnim);
			} catch (Exception ex) {
				return null;
			}
		}
	}

	protected void onShowKeyboard(int keyboardHeight) {
		// TODO: Faire un meilleur check que ca pour savoir si le clavier est sur les voisins du DOM
        if (keyboardHeight > 200) {
            seekBarsLayout.setVisibility(View.INVISIBLE);
        } else {
            onHideKeyboard();
        }
	}

	protected void onHideKeyboard() {
		seekBarsLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The flag prevents a second registration. onDestroy relies on the same flag to know whether
	 * rootLayout has a listener to remove.
	 */
	protected void attachKeyboardListeners() {
		if (keyboardListenersAttached) {
			return;
		}

		rootLayout = (ViewGroup)rootView.findViewById(R.id.rootLayout);
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

		keyboardListenersAttached = true;
	}

	/**
	 * Runs on the main thread while the fragment is started (see onStart/onStop). Each weighing
	 * becomes a Pesee numbered list size + 1, with time and GPS X/Y, and is added to
	 * Global.lstPoidsCumuler. Example with cumul on: readings 300 then 450 give mPoidsCumul 750,
	 * and the slider shows 750 kg.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(KelinaManager.NewTramePeseeReceivedEvent event) {

		try {

			int poids = (int) event.getPoidsPeseeReceived();
			Pesee pesee = new Pesee(Global.lstPoidsCumuler.size() + 1, new Date(),   poids,  Gps.getInstance().getX(), Gps.getInstance().getY());
			Global.lstPoidsCumuler.add(pesee);

			mLastPeseeReceived = pesee;

			// cumul des poids
			if (mModeCumulPoids) {
				mPoidsCumul += poids;
				poids = mPoidsCumul;
			}

			// The maximum is set to the weight before setting progress, so setProgress is not cut
			// to the old maximum and the thumb sits at the end.
			setPoidsMaxOfSeekBarPoids(poids);
			changeValueOfProgressPoids(poids);

			// changeValueOfProgressPoids has just set mLastPoidReceived to poids, so any
			// non-negative weight locks the slider and hides manual entry.
			if (mLastPoidReceived >= 0) {
				mLockSeekBarPoids = true;
				mLockSeekBarPoidsFirstClick = true;
				mLinearLayoutSaisiePoidsManu.setVisibility(View.GONE);
			}

			LOG.error("Collecte pac newTramePeseeAvailable poids  : " +mLastPoidReceived);

		} catch (Exception e) {
				LOG.error("Collecte pac newTramePeseeAvailable poids  : " +e.getMessage());
		}

	}

	@Override
	public void newTrameInfoAvailable() {

	}

	@Override
	public void connectionLost() {

	}

	@Override
	public void connectionOK() {

	}

	@Override
	public void newTramePeseeInfoBrutAvailable(String brutInfo) {

	}

	/**
	 * Shows the wait overlay and detaches from KelinaManager before the superclass handles
	 * navigation.
	 */
	@Override
	public boolean onBackPressed() {
		m_LinearWaitLoadContenant.setVisibility(View.VISIBLE);

		KelinaManager.getInstance().removeOneParent(this);
		return super.onBackPressed();
	}

	@Override
	public Class<?> whoIsPrevious() {
		// A FROM_CARTO value of false returns to the OT selection screen instead of the map.
		if (mfromCarto)
			return UniversalCartoNavigationFragment.class;
		else
			return SelectOtFragment.class;

	}
	
	
	/**
	 * Set by list item clicks but not read elsewhere in this class.
	 */
	protected long idPositionMissionSelected = 0;
	/**
	 * Row chosen in the multiple-weighing list. It stays 0 until a row is tapped.
	 */
	int toPosition;
	ArrayList<Pesee> lstPeseeMultiple;
	
	private boolean isPopUpPoidsMultipleOpen = false;
	
	/**
	 * Copies the current shared weighing list into lstPeseeMultiple and builds a new adapter each
	 * time, so the panel shows a snapshot taken at opening. The animator set has no child
	 * animators, so the panel appears through the visibility change.
	 */
	private void showListPoidCumule(){
		
		lstPeseeMultiple.clear();
		lstPeseeMultiple.addAll(Global.lstPoidsCumuler);
		
		mPeseeMultipleAdapter = new PeseeMultipleAdapter(mAct, lstPeseeMultiple);
		mListViewPoidPeseeMultiple.setAdapter(mPeseeMultipleAdapter);

		mFrameLayoutPeseeMultiple.setVisibility(View.VISIBLE);

		ArrayList<Animator> animators = new ArrayList<Animator>();

		AnimatorSet set = new AnimatorSet();
		set.setDuration(400);
		set.setInterpolator(new OvershootInterpolator());
		set.playTogether(animators);
		set.start();

		isPopUpPoidsMultipleOpen = true;
	}
	
	/**
	 * Hides the panel and clears the open flag in the end listener of the animator set, not
	 * directly.
	 */
	private void hideListPoidCumule(){
		
		ArrayList<Animator> animators = new ArrayList<Animator>();

		AnimatorSet set = new AnimatorSet();
		set.setDuration(400);
		set.setInterpolator(new AnticipateInterpolator());
		set.playTogether(animators);

		set.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);

				mFrameLayoutPeseeMultiple.setVisibility(View.GONE);

				isPopUpPoidsMultipleOpen = false;
			}
		});

		set.start();
	}
	
	/**
	 * Reads the row at toPosition from the adapter and makes it the applied weighing. If there is
	 * no adapter or the position is out of range, the exception is logged and the screen is left
	 * unchanged.
	 */
	private void refreshScreenWithSelectedPesee(){
		
		try {
			mLastPeseeReceived = (Pesee) mPeseeMultipleAdapter.getItem(toPosition);
			changeValueOfProgressPoids((int) mLastPeseeReceived.getPoids());
		} catch (Exception e) {
			LOG.error("Error on refreshScreenWithSelectedPesee : " + e.getMessage());
		}
	}
	
    /**
     * Central setter for an applied weight: label, mLastPoidReceived and slider. setProgress keeps
     * the slider within its maximum. When that changes the slider, onProgressChanged overwrites
     * progressPoidsChangedValue and the label with the slider's own value.
     */
    private void changeValueOfProgressPoids(int poids) {

        textViewPoids.setText(poids + " kg");
		mLastPoidReceived = poids;
        progressPoidsChangedValue = poids;
        seekBarPoids.setProgress(progressPoidsChangedValue);
	}

    private void changeValueOfProgressTaux() {
    	try {
    		int tauxAct = (int)((seekBarPoids.getProgress()*100)/seekBarPoids.getMax());
    		seekBarRemplissage.setProgress(tauxAct);
		} catch (Exception e) {
			LOG.error("Collecte changeValueOfProgressTaux  : " +e.getMessage());
		}

	}
    
    /**
     * The double is cast to int for SeekBar.setMax. If that throws, the maximum falls back to
     * 2000.
     */
    private void setPoidsMaxOfSeekBarPoids(double poidsMax) {   	
        try {
        	seekBarPoids.setMax((int) poidsMax);
		} catch (Exception e) {
			LOG.error("Collecte setPoidsMaxOfSeekBarPoids  : " +e.getMessage());
			seekBarPoids.setMax(2000);
		}

	}
    
    /**
     * Set by the first weighing in onEvent. Nothing in this class clears it, so the slider stays
     * locked for the rest of the fragment's life.
     */
    private boolean mLockSeekBarPoids = false;
    LinearLayout mLinearLayoutSaisiePoidsManu;
    LinearLayout mLinearLayoutSaisieModifPoidsPesee;
    /**
     * True while the next touch on the locked slider should show the edit prompt. The touch
     * listener clears it, and Non or the edit popup's buttons set it again.
     */
    private boolean mLockSeekBarPoidsFirstClick = true;
    
    /**
     * Shows the applied weighing's weight as the current value and clears the input before
     * revealing the edit panel. A failure, for example when no weighing is applied, is logged and
     * the panel stays hidden.
     */
    private void showPopUpModifPoids() {

		try {
	        int poidsActuel = (int) mLastPeseeReceived.getPoids();

			mTextViewModifPoidsActuelValue.setText(poidsActuel + "");
			mEditTextModifPoidsNewValue.setText("");

			mFrameLayoutModifPoidsPesee.setVisibility(View.VISIBLE);

			ArrayList<Animator> animators = new ArrayList<Animator>();

			AnimatorSet set = new AnimatorSet();
			set.setDuration(400);
			set.setInterpolator(new OvershootInterpolator());
			set.playTogether(animators);
			set.start();

			isPopUpModifPoidsOpen = true;

		} catch (Exception e) {
			LOG.error("Erreur showPopUpModifPoids :" + e.getMessage());
		}

	}
	
	private boolean isPopUpModifPoidsOpen = false;
	
	/**
	 * Like hideListPoidCumule, the panel is hidden and the flag cleared in the animator set's end
	 * listener.
	 */
	private void hidePopUpModifPoids() {

		ArrayList<Animator> animators = new ArrayList<Animator>();

		AnimatorSet set = new AnimatorSet();
		set.setDuration(400);
		set.setInterpolator(new AnticipateInterpolator());
		set.playTogether(animators);

		set.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);

				mFrameLayoutModifPoidsPesee.setVisibility(View.GONE);

				isPopUpModifPoidsOpen = false;
			}
		});

		set.start();
	}

	/**
	 * Parses the typed text as a double and writes it into the applied Pesee, so the entry held in
	 * Global.lstPoidsCumuler changes too. The value is then truncated to int for display, so "480"
	 * becomes 480 kg.
	 */
	private void refreshScreenWithNewPeseeValue() {

		try {
			double valuePesee = Double.parseDouble(mEditTextModifPoidsNewValue.getText().toString());
			mLastPeseeReceived.setPoids(valuePesee);
			changeValueOfProgressPoids((int) mLastPeseeReceived.getPoids());
		} catch (Exception e) {
			LOG.error("Error on refreshScreenWithNewPeseeValue : " + e.getMessage());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Weighing events are delivered only between onStart and onStop. Registration here is
		// paired with unregistering in onStop.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}
}
