/*
 * Shows the latest data read by the KelinaManager singleton and offers two reset actions. The data
 * covers the raw frame, GPS values, four analog inputs, the chrono imputation, eight TOR inputs
 * and the contact state. Views are bound in onCreateView, labelled and wired in onActivityCreated,
 * and then filled by showInfo. showInfo runs once at start and again on each newTrameInfoAvailable
 * callback, for as long as this fragment is registered with KelinaManager. The reset buttons go
 * through a yes/no popup. One resets only the app's data. The other deletes the stored lists
 * through ManagerManager, waits a second, then relaunches the app.
 */
package fr.garrivex.pilotings.fragment.option.param;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.ManagerManager;

// Fragment des paramètres système (trame info, capteurs TOR, remises à zéro)
public class SystemParamFragment extends FragmentAdapter implements KelinaManager.KelinaManagerCallBack
{
	private Logger LOG = LoggerFactory.getLogger(SystemParamFragment.class);
    private MainActivity mAct;

	private TextView mTextViewTrameInfoParam;
	private TextView mTextViewTORParam;
	private TextView mTextViewNBabParam;
	private TextView mTextViewTrameInfo;
	private TextView mTextViewNbSat;
	private TextView mTextViewLat;
	private TextView mTextViewLon;
	private TextView mTextViewCap;
	private TextView mTextViewSpeed;
	private TextView mTextViewGpsDateHour;
	private TextView mTextViewAna1;
	private TextView mTextViewAna2;
	private TextView mTextViewAna3;
	private TextView mTextViewAna4;
	private TextView mTextViewImputChrono;
	private RadioButton mRadioButtonTOR1;
	private RadioButton mRadioButtonTOR2;
	private RadioButton mRadioButtonTOR3;
	private RadioButton mRadioButtonTOR4;
	private RadioButton mRadioButtonTOR5;
	private RadioButton mRadioButtonTOR6;
	private RadioButton mRadioButtonTOR7;
	private RadioButton mRadioButtonTOR8;

	private RadioButton mRadioButtonContact;
	private Button mButtonRAZData;
	private Button mButtonRAZListes;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Every view used later is bound here; onActivityCreated and showInfo dereference them
        // without null checks, so each id must exist in fragment_system_param.
        View v = inflater.inflate(R.layout.fragment_system_param, container, false);
		mTextViewTrameInfoParam = (TextView) v.findViewById(R.id.textViewTrameInfoParam);
		mTextViewTORParam = (TextView) v.findViewById(R.id.textViewTORParam);
		mTextViewNBabParam= (TextView) v.findViewById(R.id.textViewNBabParam);
		mTextViewTrameInfo =(TextView) v.findViewById(R.id.textViewTrameInfo);
		mTextViewNbSat =(TextView) v.findViewById(R.id.textViewNbSat);
		mTextViewLat =(TextView) v.findViewById(R.id.textViewLat);
		mTextViewLon =(TextView) v.findViewById(R.id.textViewLon);
		mTextViewCap =(TextView) v.findViewById(R.id.textViewCap);
		mTextViewSpeed =(TextView) v.findViewById(R.id.textViewSpeed);
		mTextViewGpsDateHour =(TextView) v.findViewById(R.id.textViewGpsDateHour);
		mTextViewAna1 =(TextView) v.findViewById(R.id.textViewAna1);
		mTextViewAna2 =(TextView) v.findViewById(R.id.textViewAna2);
		mTextViewAna3 =(TextView) v.findViewById(R.id.textViewAna3);
		mTextViewAna4 =(TextView) v.findViewById(R.id.textViewAna4);
		mTextViewImputChrono =(TextView) v.findViewById(R.id.textViewImputChrono);
		mRadioButtonTOR1 =(RadioButton) v.findViewById(R.id.radioButtonTOR1);
		mRadioButtonTOR2 =(RadioButton) v.findViewById(R.id.radioButtonTOR2);
		mRadioButtonTOR3 =(RadioButton) v.findViewById(R.id.radioButtonTOR3);
		mRadioButtonTOR4 =(RadioButton) v.findViewById(R.id.radioButtonTOR4);
		mRadioButtonTOR5 =(RadioButton) v.findViewById(R.id.radioButtonTOR5);
		mRadioButtonTOR6 =(RadioButton) v.findViewById(R.id.radioButtonTOR6);
		mRadioButtonTOR7 =(RadioButton) v.findViewById(R.id.radioButtonTOR7);
		mRadioButtonTOR8 =(RadioButton) v.findViewById(R.id.radioButtonTOR8);
		mRadioButtonContact =(RadioButton) v.findViewById(R.id.radioButtonContact);
		mButtonRAZData =(Button) v.findViewById(R.id.buttonRazData);
		mButtonRAZListes =(Button) v.findViewById(R.id.buttonRazListe);

		return v;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		mAct = (MainActivity) getActivity();
        // Passes a null title, unlike MainParamFragment, which sets its own.
        mAct.setLogoAndTitleBarState(null, true);

		// Subscribes so that newTrameInfoAvailable refreshes the screen. onBackPressed and
		// onDestroyView unsubscribe. MainParamFragment calls onBackPressed when it switches to another page.
		KelinaManager.getInstance().addOneParent(this);

		// Static labels; the value views among them are rewritten by showInfo at the end of this
		// method with the label followed by the current value.
		mTextViewTrameInfoParam.setText(TextManager.getInstance().convert("Trame info"));
		mTextViewTORParam.setText(TextManager.getInstance().convert("Capteurs TOR"));
		mTextViewNBabParam.setText(TextManager.getInstance().convert("NBab"));
		mTextViewTrameInfo.setText(TextManager.getInstance().convert("Trame Info") + " : ");
		mTextViewNbSat.setText(TextManager.getInstance().convert("Nombre de sattelite") + " : ");
		mTextViewLat.setText(TextManager.getInstance().convert("Latitude") + " : ");
		mTextViewLon.setText(TextManager.getInstance().convert("Longitude") + " : ");
		mTextViewCap.setText(TextManager.getInstance().convert("Cap") + " : ");
		mTextViewSpeed.setText(TextManager.getInstance().convert("Speed") + " : ");
		mTextViewGpsDateHour.setText(TextManager.getInstance().convert("Date heure GPS") + " : ");
		mTextViewAna1.setText(TextManager.getInstance().convert("Ana 1") + " : ");
		mTextViewAna2.setText(TextManager.getInstance().convert("Ana 2") + " : ");
		mTextViewAna3.setText(TextManager.getInstance().convert("Ana 3") + " : ");
		mTextViewAna4.setText(TextManager.getInstance().convert("Ana 4") + " : ");
		mTextViewImputChrono.setText(TextManager.getInstance().convert("Imputation Chrono") + " : ");


		// Only the texts are set here; the checked states come from the frame data in showInfo.
		mRadioButtonTOR1.setText(TextManager.getInstance().convert("TOR1") );
		mRadioButtonTOR2.setText(TextManager.getInstance().convert("TOR2") );
		mRadioButtonTOR3.setText(TextManager.getInstance().convert("TOR3") );
		mRadioButtonTOR4.setText(TextManager.getInstance().convert("TOR4") );
		mRadioButtonTOR5.setText(TextManager.getInstance().convert("TOR5") );
		mRadioButtonTOR6.setText(TextManager.getInstance().convert("TOR6") );
		mRadioButtonTOR7.setText(TextManager.getInstance().convert("TOR7") );
		mRadioButtonTOR8.setText(TextManager.getInstance().convert("TOR8") );

		mRadioButtonContact.setText(TextManager.getInstance().convert("Contact ON/OFF"));
		mButtonRAZData.setText(TextManager.getInstance().convert("R.A.Z APP"));
		mButtonRAZData.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Confirmation popup: "Oui" clears the application data and "Non" does nothing.
				PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Voulez-vous vraiment réinitialiser l'application (efface l'integralité des données de l'application) ?"),TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						clearAllData();
					}
				}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
					}
				}, false);
			}
		});
		mButtonRAZListes.setText(TextManager.getInstance().convert("R.A.Z Liste"));
		mButtonRAZListes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// On "Oui" the lists are deleted, a one-second pause runs on the thread that
				// delivers the dialog click, and the app is relaunched.
				PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Voulez-vous vraiment effacer l'integralité des listes ? (l'application va ensuite redémarrer)."),TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						clearAllListe();
						try
						{
							Thread.sleep(1000);
						}
						catch (InterruptedException e)
						{
							// An interruption only cuts the pause short; the restart still
							// follows.
							e.printStackTrace();
						}
						restartApp();
					}
				}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
					}
				}, false);
			}
		});

		showInfo();
	}
	
	@Override
    public boolean onBackPressed()
    {
		// Unsubscribes and returns false, so the caller decides what the back press does.
		KelinaManager.getInstance().removeOneParent(this);
        return false;
    }

	@Override
	public void onDestroyView()
	{
		// Also unsubscribes here, so the callback stops even when the view is torn down without a
		// back press.
		KelinaManager.getInstance().removeOneParent(this);
		super.onDestroyView();
	}

	private void showInfo()
	{
		// Reads every value from the current state of the singleton, with no copy, so each call
		// shows whatever the last frame left there.
		KelinaManager k = KelinaManager.getInstance();
		mTextViewTrameInfo.setText(TextManager.getInstance().convert("Trame Info") + " : " +k.getLastTrameInfoReceived());
        mTextViewNbSat.setText(TextManager.getInstance().convert("Nombre de satellite") + " : " +k.trameinfo.getNbsat());
        mTextViewLat.setText(TextManager.getInstance().convert("Latitude") + " : " +k.trameinfo.getLatitude());
        mTextViewLon.setText(TextManager.getInstance().convert("Longitude") + " : " +k.trameinfo.getLongitude());
        mTextViewCap.setText(TextManager.getInstance().convert("Cap") + " : " +k.trameinfo.getCap());
        mTextViewSpeed.setText(TextManager.getInstance().convert("Speed") + " : " +k.trameinfo.getVitesse());
        mTextViewGpsDateHour.setText(TextManager.getInstance().convert("Date heure GPS") + " : " + k.trameinfo.getDateGPSString() + " "+ k.trameinfo.getHourGPSString());
        mTextViewAna1.setText(TextManager.getInstance().convert("Ana 1") + " : " + k.trameinfo.getAna1());
        mTextViewAna2.setText(TextManager.getInstance().convert("Ana 2") + " : " + k.trameinfo.getAna2());
        mTextViewAna3.setText(TextManager.getInstance().convert("Ana 3") + " : " + k.trameinfo.getAna3());
        mTextViewAna4.setText(TextManager.getInstance().convert("Ana 4") + " : " + k.trameinfo.getAna4());
		String strChronoImputation = TextManager.getInstance().convert("Imputation Chrono") + " : ";
        // Codes 0 to 3 add a word, and the raw number is always appended after it. For example, 2
        // gives "Imputation Chrono : Disponible (2)", while an unlisted code such as 7 gives
        // "Imputation Chrono :  (7)".
        switch (KelinaManager.getInstance().trameinfo.getImputationchrono())
        {
			case 0 : strChronoImputation += TextManager.getInstance().convert("Conduite"); break;
			case 1 : strChronoImputation += TextManager.getInstance().convert("Travail"); break;
			case 2 : strChronoImputation += TextManager.getInstance().convert("Disponible"); break;
			case 3 : strChronoImputation += TextManager.getInstance().convert("Repos"); break;
		}
		strChronoImputation += " (" + KelinaManager.getInstance().trameinfo.getImputationchrono() + ")";
		mTextViewImputChrono.setText(strChronoImputation);
		// The radio buttons serve as indicators: each is checked when the matching input in the
		// frame is on.
		mRadioButtonTOR1.setChecked(k.trameinfo.isTOR1On());
		mRadioButtonTOR2.setChecked(k.trameinfo.isTOR2On());
		mRadioButtonTOR3.setChecked(k.trameinfo.isTOR3On());
		mRadioButtonTOR4.setChecked(k.trameinfo.isTOR4On());
		mRadioButtonTOR5.setChecked(k.trameinfo.isTOR5On());
		mRadioButtonTOR6.setChecked(k.trameinfo.isTOR6On());
		mRadioButtonTOR7.setChecked(k.trameinfo.isTOR7On());
		mRadioButtonTOR8.setChecked(k.trameinfo.isTOR8On());
		mRadioButtonContact.setChecked(k.trameinfo.getContactOn());

	}

	@Override
	public void newTrameInfoAvailable() {
		// Each new frame redraws the whole screen.
		showInfo();
	}

	@Override
	public void connectionLost() {

	}

	@Override
	public void connectionOK() {

	}

	@Override
	public void newTramePeseeInfoBrutAvailable(String trame) {

	}

	private void clearAllData()
	{
		// clearApplicationUserData exists only from API level 19; on older systems the button has
		// no effect. On success the system wipes the app's data and ends its process, so nothing
		// after this call is relied on.
		if (19 <= Build.VERSION.SDK_INT ) {
			((ActivityManager) mAct.getSystemService(Context.ACTIVITY_SERVICE))
					.clearApplicationUserData();
		}
	}
	private void clearAllListe()
	{
		try
		{
			// Any failure is logged without its details, and the caller still restarts the app
			// afterwards.
			ManagerManager.getInstance().deleteAllData();
		}
		catch (Exception e)
		{
			LOG.error("Error in clearAllListe");
		}
	}

	private void restartApp()
	{
		try
		{
			// getLaunchIntentForPackage can return null; the resulting exception is caught below
			// and the current activity is then left open.
			Intent mStartActivity = mAct.getBaseContext().getPackageManager()
					.getLaunchIntentForPackage( mAct.getBaseContext().getPackageName() );
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mStartActivity);
			// Closes the current activity after starting the new launch intent, which carries
			// FLAG_ACTIVITY_CLEAR_TOP.
			ActivityCompat.finishAfterTransition(mAct);
		}
		catch (Exception e)
		{
			LOG.error("Error in restartApp");
		}
	}

}
