package fr.garrivex.pilotings.fragment.ReleveTerrain;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd.processbutton.iml.SubmitProcessButton;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

/**
 * Cette classe affiche une popup 
 *
 */
public class PopUpConfirmEnrFragment extends FragmentAdapter {
	// Déclarations
	public static final String POP_UP_BACKGROUND_COLOR_TITLE_TODO = "#e91e63";
	public static final String POP_UP_BACKGROUND_COLOR_TITLE_DONE = "#8bc34a";
	public final static int POP_UP_MESSAGE_TRONCON = 1;

	/**
     * Le log.
     */
    private static Logger LOG =  LoggerFactory.getLogger(PopUpConfirmEnrFragment.class);
    
    private boolean forceIgnoreCitiPAVTheme = false;
	// Views
	private LinearLayout layoutTitle;
	private SubmitProcessButton buttonProgressBasGauche;
	private TextView textViewMessage;
	private TextView textViewTitle;
	// Parent
	private PopUpCallBack parent;
    // Message
    private String messageToShow;
	// Type de popup 
	private int typeOfPopUp = -1;
	private String titleText;
	// Drawable
	private Drawable mDrawableRessouce;
    private int mDrawableResId;
	// MainAct
	private MainActivity mAct; 
	// Timer
	private CountDownTimer countDownTimer;
	private int progressButtonValue = 0;
	private int timeBeforeHidePopUp = 5000; //Temps en milisecondes 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_pop_up_releve_terrrain, container, false);
		// Layout du titre
		layoutTitle = (LinearLayout) v.findViewById(R.id.layoutTitle);
		// Progressbar
		buttonProgressBasGauche = (SubmitProcessButton) v.findViewById(R.id.buttonProgressBasGauche);
		// Message
		textViewMessage = (TextView) v.findViewById(R.id.textViewMessage);
		//Title
		textViewTitle = (TextView) v.findViewById(R.id.textViewTitle);
		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Récupération de l'act
		mAct = (MainActivity) getActivity();
		// Affichage des fragments
		defineViewToShowByTypeOfPopUp();
		// Runs after the views are bound. titleText, messageToShow and parent must be set before
		// the fragment is attached, because the title is copied and the timer is started here.
		setDataToView();
		// Appel du parent
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Cancel du timer
		try {
			// The timer only exists once onActivityCreated has run. If the fragment is destroyed
			// earlier, the failure on the null field is swallowed.
			countDownTimer.cancel();
		} catch (Exception e) {
		}
		
		super.onDestroy();
	}
	
	public void setMessageToShow(String message) {
		this.messageToShow = message;
	}

	/**
	 * Définit le type de la popup (voir POP_UP_MESSAGE_TRONCON)
	 * 
	 * @param typeOfPopUp
	 */
	public void setTypeOfPopUp(int typeOfPopUp) {
		this.typeOfPopUp = typeOfPopUp;
	}

	/**
	 * Set le parent de la popup
	 * 
	 * @param parent
	 */
	public void setParent(PopUpCallBack parent) {
		this.parent = parent;
	}

	/**
	 * Affiche les vues de la popup message tronçon
	 */
	private void defineViewToShowByTypeOfPopUp() {
		// Every popup type gets the tronçon layout, and typeOfPopUp is not consulted.
		definePopUpMessageTronconViewsToShow();
	}
		
	private void setDataToView() {
		// A null or empty message keeps the text from the layout.
		if(messageToShow != null) {
			if(!messageToShow.isEmpty()) {
				textViewMessage.setText(messageToShow);
			}
		}
		
	}

	/**
	 * Vues a afficher de la PopupMessageTronçon définies ici
	 */
	private void definePopUpMessageTronconViewsToShow() {
		// Title
		showTitle(true);
		// Message 
		showTextViewMessage(true);
		// ProgressBarre boutton
		showButtonProgressBasGauche(true);
		buttonProgressBasGauche.setText(TextManager.getInstance().convert("Fermer"));
		buttonProgressBasGauche.setCompoundDrawablesWithIntrinsicBounds(R.drawable.annuler, 0, 0, 0);
		// Label title
		textViewTitle.setText(titleText);
		// On demarre la progression du boutton vers la droite
		demarrerProgressBoutonAvecTimer();
	}
	
	private void demarrerProgressBoutonAvecTimer() {
		// On set un onclick sur le boutton qui doit appeler la fonction de retour de la popup
		buttonProgressBasGauche.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					parent.closePopUp();
				}
			});	
		
		// Instanciation de l'objet countdowntimer
		countDownTimer = new CountDownTimer(timeBeforeHidePopUp,100) {
				// On execute la barre de progression toutes les 100 millisecondes
				public void onTick(long millisUntilFinished) {
					// Progress runs from 0 to 100 as time elapses. With 5000 ms in total and 2500
					// ms left, 100 - 250000 / 5000 gives 50. The multiplication is done on a long
					// before dividing, so integer division does not lose the remainder.
					progressButtonValue = (int) (100 - ((millisUntilFinished *100) /timeBeforeHidePopUp) );
					if (progressButtonValue > 100) {
						progressButtonValue = 100;
					}
	                buttonProgressBasGauche.setProgress(progressButtonValue);
	                // Remaining seconds are truncated, so 4999 ms left shows "(4)".
	                buttonProgressBasGauche.setText(TextManager.getInstance().convert("Fermer")+" ("+(int)(millisUntilFinished/1000)+")");
				}
				// Une fois le timer terminer on execute le onclick sur le boutton 
				public void onFinish() {
					// Expiry goes through the same click listener as a manual press, so both paths
					// end in parent.closePopUp(). The parent must be set before the timer runs
					// out.
					buttonProgressBasGauche.callOnClick();
				}
			};
		// Démarrage du timer
		countDownTimer.start();
	}
	
	private void showTextViewMessage(boolean show) {
		if(show) {
			textViewMessage.setVisibility(View.VISIBLE);
		} else {
			textViewMessage.setVisibility(View.GONE);
		}
	}
	
	private void showButtonProgressBasGauche(boolean show) {
		if(show) {
			buttonProgressBasGauche.setVisibility(View.VISIBLE);
		} else {
			buttonProgressBasGauche.setVisibility(View.GONE);
		}
	}
	
	private void showTitle(boolean show) {
		if(show) {
			layoutTitle.setVisibility(View.VISIBLE);
		} else {
			layoutTitle.setVisibility(View.GONE);
		}
	}

	public void setTitleText(String titleTxt) {
		this.titleText = titleTxt;
	}

	/**
	 * Only usable after onCreateView has bound layoutTitle. Color.parseColor accepts strings like
	 * the two constants above and throws on anything it cannot parse.
	 */
	public void setTitleBackgroundColors(String postitiveColor) {
		layoutTitle.setBackgroundColor(Color.parseColor(postitiveColor));
	}

	public void doActionWhenItemMenuClicked(String labelItemMenuClicked) {
		closePopUp();
	}

	private void closePopUp() {
		parent.closePopUp();
	}
	
	public interface PopUpCallBack {
		public void closePopUp();
	}

}
