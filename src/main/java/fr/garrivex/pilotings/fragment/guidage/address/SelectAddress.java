/*
 * A screen where the user types either a postal address or a latitude/longitude pair and, on
 * "Valider", passes the raw text to every registered SelectAddressCallback. All views are looked
 * up and wired in onActivityCreated, so the listeners and menu handlers below only work after that
 * call. The coordinates toolbar can also fill both fields from the Gps singleton, or open a dialog
 * that saves a new zone through ZoneManager. The dialog's handlers share the fields ad and
 * mSpinnerTypeZone with the menu handler that builds it.
 */
package fr.garrivex.pilotings.fragment.guidage.address;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneTypeManager;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.libdroid_geotransdial.object.ZoneType;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SelectAddress extends FragmentAdapter {

	private static Logger LOG = LoggerFactory.getLogger(SelectAddress.class);

	private EditText mEditTextCountry = null;
	private EditText mEditTextCity = null;
	private EditText mEditTextStreet = null;
	private EditText mEditTextNum = null;

	private EditText mEditTextLat = null;
	private EditText mEditTextLon = null;

	private TextInputLayout mTextInputLayoutCountry = null;
	private TextInputLayout mTextInputLayoutCity = null;
	private TextInputLayout mTextInputLayoutStreet = null;
	private TextInputLayout mTextInputLayoutNum = null;

	private TextInputLayout mTextInputLayoutLat = null;
	private TextInputLayout mTextInputLayoutLon = null;
	
	/**
	 * Kept as a field, not a local, because the dialog's positive button reads its selected
	 * position after the menu handler has returned; it is replaced each time the create-zone
	 * dialog is built.
	 */
	private Spinner mSpinnerTypeZone= null;

	private Button mButtonValidAddress = null;
	private Button mButtonValidCoor = null;

	private Toolbar mToolbarAddress = null;
	private Toolbar mToolbarCoor = null;
	
	/**
	 * Holds the most recently shown create-zone dialog; its button handlers use it both to find
	 * the zone name field inside the dialog's view and to dismiss it.
	 */
	private AlertDialog ad = null;

	/**
	 * Listeners notified in registration order; addOneParent and removeOneParent keep each one at
	 * most once.
	 */
	private ArrayList<SelectAddressCallback> mParent = new ArrayList<SelectAddressCallback>();
	
	/**
	 * The contains check means registering the same callback twice still yields one notification
	 * per validation.
	 */
	public void addOneParent(SelectAddressCallback s){
		if( !mParent.contains(s) )
			mParent.add(s);
	}

	public void removeOneParent(SelectAddressCallback s){
		if( mParent.contains(s) )
			mParent.remove(s);
	}

	private MainActivity mAct = null;
	
	private void onAddressSelected(String country, String city, String street, String num){
		for( SelectAddressCallback s : mParent )
			s.onAddressSelected(country, city, street, num);
	}
	
	private void onCoorSelected(String lat, String lon){
		for( SelectAddressCallback s : mParent )
			s.onCoorSelected(lat, lon);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = null;

		// Theme ID 3 selects an alternative layout and every other value the default one; both
		// must define the same view IDs, since onActivityCreated uses the lookups without null
		// checks.
		int configID = DeviceConfigHelper.getInstance().getConfigThemeID();
		switch(configID) {
		case 3 :
			v = inflater.inflate(R.layout.fragment_select_address_citipav, container, false);
			break;
		default :
			v = inflater.inflate(R.layout.fragment_select_address, container, false);
			break;
		}
		return v;
	}

	@Override
	public void onResume(){
		super.onResume();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);

		// The cast throws ClassCastException if this fragment is hosted by any activity other than
		// MainActivity.
		mAct = (MainActivity) SelectAddress.this.getActivity();
		mToolbarAddress = getView().findViewById(R.id.textViewAddress);
		mToolbarCoor = getView().findViewById(R.id.textViewCoor);
		mButtonValidAddress = getView().findViewById(R.id.buttonValidAddress);
		mButtonValidCoor = getView().findViewById(R.id.buttonValidCoor);
		mEditTextCountry = getView().findViewById(R.id.editTextCountry);
		mEditTextCity = getView().findViewById(R.id.editTextCity);
		mEditTextStreet = getView().findViewById(R.id.editTextStreet);
		mEditTextNum = getView().findViewById(R.id.editTextNum);
		mEditTextLat = getView().findViewById(R.id.editTextLat);
		mEditTextLon = getView().findViewById(R.id.editTextLon);

		mTextInputLayoutCountry = getView().findViewById(R.id.textInputLayoutCountry);
		mTextInputLayoutCity = getView().findViewById(R.id.textInputLayoutCity);
		mTextInputLayoutStreet = getView().findViewById(R.id.textInputLayoutStreet);
		mTextInputLayoutNum = getView().findViewById(R.id.textInputLayoutNum);
		mTextInputLayoutLat = getView().findViewById(R.id.textInputLayoutLat);
		mTextInputLayoutLon = getView().findViewById(R.id.textInputLayoutLon);
		
		mToolbarAddress.setTitle(TextManager.getInstance().convert("Adresse"));
		mToolbarCoor.setTitle(TextManager.getInstance().convert("Coordonnées"));
		mToolbarCoor.inflateMenu(R.menu.elt_location);
		mToolbarCoor.inflateMenu(R.menu.elt_add);
		// Item indexes 0 and 1 are relabelled on the assumption that the combined menu lists the
		// add item before the location item; the click listener itself dispatches on item IDs, so
		// it does not depend on this order.
		mToolbarCoor.getMenu().getItem(0).setTitle(TextManager.getInstance().convert("Créer une zone"));
		mToolbarCoor.getMenu().getItem(0).setIcon(LibUtils.getDrawable(getActivity(), R.attr.ic_add_share_zone));
		mToolbarCoor.getMenu().getItem(1).setTitle(TextManager.getInstance().convert("Récupérer les coordonnées"));
		mToolbarCoor.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if(item.getItemId() == R.id.action_get_location){
					// Overwrites whatever the user typed with the current GPS text; returning true
					// marks the click as handled.
					mEditTextLat.setText(Gps.getInstance().getLattitude());
					mEditTextLon.setText(Gps.getInstance().getLongitude());
					return true;
				}else if(item.getItemId() == R.id.action_add){
					View viewPopUp = null;
					int layoutID = R.layout.dialog_create_zone;
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					viewPopUp = inflater.inflate(layoutID, null);

					TextInputLayout tFL = viewPopUp.findViewById(R.id.textInputLayoutZoneName);
					tFL.setHint(TextManager.getInstance().convert("Nom de la zone"));
					
					TextView mTextViewTypeZone = viewPopUp.findViewById(R.id.textViewTypeZone);
					mTextViewTypeZone.setText(TextManager.getInstance().convert("Type de la zone"));
					mSpinnerTypeZone = viewPopUp.findViewById(R.id.spinnerTypeZone);
					ArrayList<String> arrayString = new ArrayList<String>();
					ArrayList<ZoneType> listZone = ZoneTypeManager.getInstance().getAllZoneType();
					mSpinnerTypeZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent, View view,
								int position, long id) {
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
					ArrayList<CharSequence> typeZoneArrayList = new ArrayList<CharSequence>();
					// Names are added in list order, so a spinner position is also an index into
					// getAllZoneType(), which the positive button relies on.
					for (ZoneType type : listZone)
						typeZoneArrayList.add(type.getName());
					LibUtils.showList(viewPopUp.getContext(), typeZoneArrayList, mSpinnerTypeZone);
					
					// we check if coordinates are not 0;0
					// and that they are not empty
					if( (!mEditTextLat.getText().toString().equals("0.0") && !mEditTextLat.getText().toString().equals("0")
							&& !mEditTextLon.getText().toString().equals("0.0") && !mEditTextLon.getText().toString().equals("0"))
						&& (!mEditTextLat.getText().toString().isEmpty() && !mEditTextLon.getText().toString().isEmpty())){
						
						TextView titleView = new TextView(getActivity());
						titleView.setText(TextManager.getInstance().convert("Créer une nouvelle zone ?"));
						// Style depends on the theme ID through getIDStyleTextView; the 20 px
						// padding applies on every device kind.
						titleView.setTextAppearance(getActivity(), getIDStyleTextView());
						titleView.setPadding(20, 20, 20, 20);
						if( Global.getIsPilotingSmartphone() ){
							titleView.setGravity(Gravity.CENTER_HORIZONTAL
									| Gravity.CENTER_VERTICAL);
							titleView.setBackgroundResource(R.color.black);
						}else if(Global.isPilotingDevice()){
							titleView.setBackgroundResource(R.color.grey_piloting_dark);
						}
						
						// Non-cancelable, so back presses and outside taps do nothing; only the
						// positive or neutral button closes it.
						ad = new AlertDialog.Builder(mAct)
								.setCustomTitle(titleView)
								.setMessage(TextManager.getInstance().convert("Voulez-vous créer une nouvelle zone avec ces coordonnées ?") )
								// Add action buttons
								.setPositiveButton(TextManager.getInstance().convert("Créer une nouvelle zone"),
										new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy_HH:mm");
										
										EditText mEdit = ad.findViewById(R.id.editTextZoneName);
										// The saved name is the typed text plus "_" and a
										// timestamp in the dd-MM-yyyy_HH:mm pattern, e.g. "Depot_"
										// followed by the current day and minute.
										String name = mEdit.getText().toString()+"_"+dateFormat.format(Calendar.getInstance().getTime());
										
										// Because the suffix always makes the composed name
										// non-empty, the raw field test is what catches a blank
										// entry; the dialog is then dismissed and shown again so
										// the user can retry.
										if( name.isEmpty() || mEdit.getText().toString().isEmpty()){
											LibUtils.showToast(getActivity(), TextManager.getInstance().convert("Merci de renseigner un nom de zone"), Toast.LENGTH_SHORT);
											ad.dismiss();
											ad.show();
										}else if( Gps.getInstance().getX() != 0 && Gps.getInstance().getY() != 0
												&& Gps.getInstance().getX() != 0.0 && Gps.getInstance().getY() != 0.0){
											try {
												Zone z = new Zone();
												// A non-numeric field throws NumberFormatException
												// here; the catch below shows an error popup and
												// leaves the dialog open.
												z.setLat(Double.parseDouble(mEditTextLat.getText().toString()));
												z.setLon(Double.parseDouble(mEditTextLon.getText().toString()));
												z.setName(name);
												z.setRayon(100);
												z.setTypeZone("R");
												// Re-reads the zone type list and indexes it by
												// spinner position; this assumes the list has not
												// changed since the spinner was filled.
												ZoneType zt = ZoneTypeManager.getInstance().getAllZoneType().get(mSpinnerTypeZone.getSelectedItemPosition());
												z.setIdZoneType(zt.getId());
												// Matching is case-insensitive, so "Interne" and
												// "INTERNE" both set the flag to "-1"; every other
												// type name sets "0".
												if(zt.getName().toLowerCase().equals("interne"))
													z.setInterne("-1");
												else
													z.setInterne("0");
												
												z.setClasse(zt.getClasse());
												ZoneManager.getInstance().addZone(z);
												
												// Called after addZone with the current zone list
												// ID; both calls run inside the same try, so a
												// failure in either shows the same error popup.
												ZoneManager.getInstance().CreateNewZone(z, ZoneManager.getInstance().getZoneListId());
												
												ad.dismiss();
											} catch (Exception e) {
												PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Erreur lors de la création de la zone."), true);
												LOG.error("Error creation zone : "+e.getMessage());
											}
										}else{
											LibUtils.showToast(getActivity(), 
													TextManager.getInstance().convert("Impossible de créer une zone"
															+ " : problème de récupération des coordonnées GPS"), Toast.LENGTH_LONG);
											// On a GPS failure the fields are refreshed from the
											// receiver before closing, so the next attempt starts
											// from the latest fix.
											mEditTextLat.setText(Gps.getInstance().getLattitude());
											mEditTextLon.setText(Gps.getInstance().getLongitude());
											ad.dismiss();
										}
									}
								})
								.setNeutralButton(TextManager.getInstance().convert("Ne pas créer"),
										new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										// Closes without saving; the typed zone name is lost
										// because each dialog inflates a fresh view.
										ad.dismiss();
									}
								})
								.setView(viewPopUp)
								.setCancelable(false)
								.show();
						return true;
					}else{
						PilotingUtils.showPopUp(getActivity(), "Les coordonnées GPS ne sont pas valides, impossible de créer une zone.", true);
					}
				}
				// Reached for unrecognized item IDs and after the invalid-coordinates popup,
				// telling the toolbar the click was not consumed.
				return false;
			}
		});
		
		mButtonValidAddress.setText(TextManager.getInstance().convert("Valider"));
		mButtonValidAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Address parts are forwarded unvalidated, so empty strings reach listeners as is.
				onAddressSelected(mEditTextCountry.getText().toString(), mEditTextCity.getText().toString(),
						mEditTextStreet.getText().toString(), mEditTextNum.getText().toString());
			}
		});
		
		mButtonValidCoor.setText(TextManager.getInstance().convert("Valider"));
		mButtonValidCoor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					// The parsed values are discarded and only serve as validation; the original
					// strings are forwarded, so input such as " 45.5 " passes (parseDouble trims
					// whitespace) and reaches listeners with its spaces.
					Double.parseDouble(mEditTextLat.getText().toString());
					Double.parseDouble(mEditTextLon.getText().toString());
					onCoorSelected(mEditTextLat.getText().toString(), mEditTextLon.getText().toString());
				}catch(Exception e){
					LOG.error("error in getting coordonees : "+e.getMessage());
					PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Les coordonées saisies sont invalides."), false);
				}
			}
		});
		
		mTextInputLayoutCountry.setHint(TextManager.getInstance().convert("Pays"));
		mTextInputLayoutCity.setHint(TextManager.getInstance().convert("Ville"));
		mTextInputLayoutStreet.setHint(TextManager.getInstance().convert("Adresse"));
		mTextInputLayoutNum.setHint(TextManager.getInstance().convert("Numéro"));
		mTextInputLayoutLat.setHint(TextManager.getInstance().convert("Latitude"));
		mTextInputLayoutLon.setHint(TextManager.getInstance().convert("Longitude"));
		
		// Prefills only the country; the other address fields start empty.
		mEditTextCountry.setText(DeviceConfigHelper.getInstance().getDefaultCountry());
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		try{
			// Stores this fragment in the saved state under its class name so the fragment manager
			// can restore the same instance; any failure is only logged.
			getActivity().getSupportFragmentManager().putFragment(outState, SelectAddress.class.getName(), this);
		}catch(Exception e){
			LOG.error("OnSaveInstanceState error : "+e.getMessage());
		}
	}

	/**
	 * Implemented by screens that register through addOneParent; this class calls only the address
	 * and coordinate methods.
	 */
	public interface SelectAddressCallback{
		public void onAddressSelected(String country,String city,String street,String num);
		public void onAddressSugestSelected(String country, String city, String street);
		public void onCoorSelected(String lat, String lon);
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		try{
			// Only entering transitions that carry an animation resource get the listener;
			// Global.animationInProgress is true from the animation's start until its end.
			if (enter && nextAnim != 0) {
				Animation animation = AnimationUtils.loadAnimation(getActivity() , nextAnim);
				animation.setAnimationListener(new Animation.AnimationListener() {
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
				return animation;
			}
			return super.onCreateAnimation(transit, enter, nextAnim);
		}catch(Exception e){
			LOG.error("erreur animation "+e.getMessage());
			// Falls back to the default animation; if that also throws, null means the transition
			// runs with no animation.
			try{
				return super.onCreateAnimation(transit, enter, nextAnim);
			}catch(Exception ex){
				return null;
			}
		}
	}

	/**
	 * Picks the text appearance for the dialog title: theme ID 1 and 2 each have their own style,
	 * and any other ID gets the app default.
	 */
	private static int getIDStyleTextView(){
		
		int configID = DeviceConfigHelper.getInstance().getConfigThemeID();
		switch(configID) {
		case 1 :
			return R.style.PilotingS_textAppearanceMedium;
		case 2 :
			return R.style.PilotingM_textAppearanceMedium;
		default :
			return R.style.AppTheme_textAppearanceMedium;
		}
	}
}
