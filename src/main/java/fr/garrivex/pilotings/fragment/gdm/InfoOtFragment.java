/*
 * Fills a tab of fixed TextViews with the fields of one OT, using one of two label sets and value
 * layouts chosen by the "ModulePavSelected" entry of Global.tmpValues. onCreateView binds the
 * views. onActivityCreated then reads the mode, writes the titles through TextManager and renders
 * the current OT. setOt stores a new OT and renders again in whichever mode is already set. Both
 * render methods return without effect until an OT and the views exist, so setOt may come before
 * or after the view is built; in PAV mode, extra values are looked up through BavManager and
 * BavMatiereManager.
 */
package fr.garrivex.pilotings.fragment.gdm;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.BavMatiereManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.Matiere;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.text.SimpleDateFormat;

/**
 * Fragment OT information, part of OT details.
 */
public class InfoOtFragment extends FragmentAdapterForTabLayout {
	
	/**
	 * Written to only when the last collection date of the BAV cannot be parsed in showInfoPav.
	 */
	private Logger LOG = LoggerFactory.getLogger(InfoOtFragment.class);
	
	/**
	 * Stays false until onActivityCreated reads the flag, so a setOt call made earlier goes
	 * through showOT.
	 */
	private boolean isInPAVMode = false;
	private Activity mAct;												/*/ MainActivity /*/

	// TextView
	private TextView mTextViewOtName;									/*/ OT name /*/
	private TextView mTextViewOtDeliveryDateTitle;						/*/ Delivery date title /*/
	private TextView mTextViewOtDeliveryDateValue;						/*/ Delivery date value /*/
	private TextView mTextViewOtContactNameTitle;						/*/ Contact name title /*/
	private TextView mTextViewOtContactNameValue;						/*/ Contact value /*/
	private TextView mTextViewOtContactTelTitle;						/*/ Contact phone title /*/
	private TextView mTextViewOtContactTelValue;						/*/ Contact phone value /*/
	private TextView mTextViewOtAddressTitle;							/*/ Address title /*/
	private TextView mTextViewOtAddressValue;							/*/ Address value /*/
	private TextView mTextViewOtInstructionsTitle;						/*/ Instructions title /*/
	private TextView mTextViewOtInstructionsValue;						/*/ Instructions value /*/
	/**
	 * In PAV mode this pair shows the matière label instead, and the client pair below shows the
	 * planned date; the delivery date, contact name and phone pairs are also relabelled there.
	 */
	private TextView mTextViewOtNumBLTitle;								/*/ BL Number title /*/
	private TextView mTextViewOtNumBLValue;								/*/ BL number value /*/
	private TextView mTextViewOtClientTitle;							/*/ Client title /*/
	private TextView mTextViewOtClientValue;							/*/ Client value /*/

	
	// Data
	private OT mOt;														/*/ Current OT /*/
	
	/**
	 * Public no-argument constructor, which the Android framework needs to recreate the fragment.
	 */
	public InfoOtFragment(){
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_info_ot_gdm, container, false);

		// Allocation des identifiants des composants graphiques
		mTextViewOtName = (TextView)view.findViewById(R.id.textViewOtName);
		// Every field must be bound before onActivityCreated writes titles; the render methods
		// check only mTextViewOtName, so that view is taken as the sign that all others are bound
		// too.
		mTextViewOtDeliveryDateTitle = (TextView)view.findViewById(R.id.textViewOtDeliveryDateTitle);
		mTextViewOtDeliveryDateValue = (TextView)view.findViewById(R.id.textViewOtDeliveryDateValue);
		mTextViewOtContactNameTitle = (TextView)view.findViewById(R.id.textViewOtContactNameTitle);
		mTextViewOtContactNameValue = (TextView)view.findViewById(R.id.textViewOtContactNameValue);
		mTextViewOtContactTelTitle = (TextView)view.findViewById(R.id.textViewOtContactTelTitle);
		mTextViewOtContactTelValue = (TextView)view.findViewById(R.id.textViewOtContactTelValue);
		mTextViewOtAddressTitle = (TextView)view.findViewById(R.id.textViewOtAddressTitle);
		mTextViewOtAddressValue = (TextView)view.findViewById(R.id.textViewOtAddressValue);
		mTextViewOtInstructionsTitle = (TextView)view.findViewById(R.id.textViewOtInstructionsTitle);
		mTextViewOtInstructionsValue = (TextView)view.findViewById(R.id.textViewOtInstructionsValue);
		mTextViewOtNumBLTitle = (TextView)view.findViewById(R.id.textViewOtNumBLTitle);
		mTextViewOtNumBLValue = (TextView)view.findViewById(R.id.textViewOtNumBLValue);
		mTextViewOtClientTitle = (TextView)view.findViewById(R.id.textViewOtClientTitle);
		mTextViewOtClientValue = (TextView)view.findViewById(R.id.textViewOtClientValue);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cast fails with ClassCastException if the fragment is hosted by any activity other than
		// MainActivity.
		mAct = (MainActivity) getActivity();
		

		// A missing key gives GDM mode; a present key must map to a non-null Boolean, because the
		// cast and unboxing throw otherwise.
		if(Global.tmpValues.containsKey("ModulePavSelected") && (Boolean)Global.tmpValues.get("ModulePavSelected")){
			isInPAVMode = true;
		}else{
			isInPAVMode = false;
		}
		
		// GDM titles; the client title is not written in this mode, and neither showOT nor this
		// branch fills the client value.
		if (!isInPAVMode) {			//======================= MODE GDM ========================
			String strDate = TextManager.getInstance().convert("Date prévue");
			mTextViewOtDeliveryDateTitle.setText(strDate);
			
			String strNom = TextManager.getInstance().convert("Nom");
			mTextViewOtContactNameTitle.setText(strNom);
			
			String strTel = TextManager.getInstance().convert("Téléphone");
			mTextViewOtContactTelTitle.setText(strTel);
			
			String strAdresse = TextManager.getInstance().convert("Adresse");
			mTextViewOtAddressTitle.setText(strAdresse);
			
			String strCommentaire = TextManager.getInstance().convert("Commentaire");
			mTextViewOtInstructionsTitle.setText(strCommentaire);
			
			// Under the M theme the BL row is titled; otherwise both BL views are hidden, although
			// showOT still writes their value.
			if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
				String strNumeroBL = TextManager.getInstance().convert("Numéro du BL");
				mTextViewOtNumBLTitle.setText(strNumeroBL);
			}else{
				mTextViewOtNumBLValue.setVisibility(View.GONE);
				mTextViewOtNumBLTitle.setVisibility(View.GONE);
			}
		}else{						//=========================================================   MODE PAV   ========================================================= 

			// PAV titles; the BL row becomes the matière and the client row carries the planned
			// date.
			String strNumeroBL = TextManager.getInstance().convert("Matière");
			mTextViewOtNumBLTitle.setText(strNumeroBL);
			
			
			String strDate = TextManager.getInstance().convert("Date prévue");
			mTextViewOtClientTitle.setText(strDate);
			
			strDate = TextManager.getInstance().convert("Date collecte");
			mTextViewOtDeliveryDateTitle.setText(strDate);
			
			String strNom = TextManager.getInstance().convert("Etat");
			mTextViewOtContactNameTitle.setText(strNom);
			
			String strTel = TextManager.getInstance().convert("Poids/taux collecté");
			mTextViewOtContactTelTitle.setText(strTel);
			
			String strAdresse = TextManager.getInstance().convert("Adresse");
			mTextViewOtAddressTitle.setText(strAdresse);
			
			String strCommentaire = TextManager.getInstance().convert("Commentaire");
			mTextViewOtInstructionsTitle.setText(strCommentaire);
		}

		// on met à jour l'OT courant
		if (isInPAVMode) {
			// First render happens here, after the titles, because showInfoPav may overwrite the
			// date and weight titles depending on the OT state.
			showInfoPav();
		}else{
			showOT();
		}
	}

	/**
	 * Initializes the Info OT Fragment with the specified OT.
	 * 
	 * @param pOt ot value.
	 */
	public void setOt(OT pOt){
		// A null argument keeps the previous OT but still re-renders it.
		if (pOt != null)
			mOt = pOt;
		if (isInPAVMode) {
			showInfoPav();
		}else{
			showOT();
		}
	}
	
	private void showOT(){
		if(mOt != null && mTextViewOtName != null){
			mTextViewOtName.setText(TextManager.getInstance().convert("Informations"));
			
			// Date and time are joined with one space, in whatever format the OT stores them.
			String strDate = mOt.getDateC()+" "+mOt.getHeureC();
			mTextViewOtDeliveryDateValue.setText(strDate);
			mTextViewOtContactNameValue.setText(mOt.getContactL().getName());
			mTextViewOtContactTelValue.setText(mOt.getContactL().getTel());
			// When both address and city are blank after trim, the zone name and access address
			// are shown instead, e.g. "name - access". If the zone id is non-zero but no zone is
			// found, the field keeps its previous text.
			if(mOt.getAdrD().trim().equals("") && mOt.getVilleD().trim().equals("")){
				if(mOt.getIDZoneL() != 0){
					Zone zone = ZoneManager.getInstance().getZoneOfID(mOt.getIDZoneL());
					if(zone != null){
						mTextViewOtAddressValue.setText(zone.getName() +" - "+zone.getAdresseAcces());
					}
				}else{
					mTextViewOtAddressValue.setText("");
				}
			}else{
				mTextViewOtAddressValue.setText(mOt.getAdrD()+" "+mOt.getVilleD());
			}
			
			mTextViewOtInstructionsValue.setText(mOt.getInstructionChargement());
			// The BL value is taken from the delivery instructions of the OT.
			mTextViewOtNumBLValue.setText(mOt.getInstructionLivraison());
		}
	}
	
	
	/** 
	 * showInfoPav : SPECIFIC PAV MODE
	 * Affiche les informations de l'OT courant en mode PAV
	 */
	private void showInfoPav() {

		// Nothing is shown before onCreateView, or after onDestroy clears the references.
		if (mOt == null || mTextViewOtName == null) {
			return;
		}

		// changer les libellés :
		mTextViewOtDeliveryDateTitle.setText(TextManager.getInstance().convert("Date collecte"));
		// Both titles are reset on every call because state 11 below replaces them; without this,
		// a later render in another state would keep the relevé labels.
		mTextViewOtContactTelTitle.setText(TextManager.getInstance().convert("Poids/taux collecté"));


		// *******  mode PAV  **********
		  
		mTextViewOtName.setText(mOt.getNom());
		// Defaults that each branch below overwrites.
		String strEtat = "";
		String strRemplissage = "";
		String strDate = "";
		
		// sur quelle BAV :
		Bav bav = BavManager.getInstance().getBavOfID(mOt.getBavId());
		
        // State 2 shows end date and weight plus rate. For example, weight 120 and rate 80 give
        // "120 Kg - 80 %".
        if (mOt != null && mOt.getState() == 2) {  // OT terminé  =====================
		
            strDate = mOt.getDateFin()+" "+mOt.getHeureFin();
        	strRemplissage = mOt.getPoids() +" Kg - "+mOt.getTauxRemplissage() + " %";
        	strEtat = "Collecté";
		
        }else if (mOt != null && mOt.getState() == 11) {  // OT relevé sans collecte ====================
			// State 11 shows only the rate, e.g. "80 %", and retitles the date and rate rows.
			strDate = mOt.getDateFin()+" "+mOt.getHeureFin();
			strRemplissage = mOt.getTauxRemplissage() + " %";
		
			mTextViewOtDeliveryDateTitle.setText(TextManager.getInstance().convert("Date relevé"));
			mTextViewOtContactTelTitle.setText(TextManager.getInstance().convert("Taux relevé"));
			strEtat = "Relevé (sans collecte)";
			
		} else {    // Non terminé  =====================
       
			// Any other state shows the BAV's last collection date, reformatted from "yyyy-MM-dd
			// HH:mm:ss" to "dd/MM/yyyy HH:mm:ss". A missing BAV or an empty date shows the dashed
			// placeholder.
			if (bav == null || bav.getDateDerniereCollecte() == null || bav.getDateDerniereCollecte().isEmpty()) {
				strDate = "--/--/---- --:--:--";
			} else {
				String dateFormat = "yyyy-MM-dd HH:mm:ss";
				// Built on each call with the default locale and time zone.
				SimpleDateFormat mDf = new SimpleDateFormat(dateFormat);

				//Date de la dernière collecte
				try {
					strDate = LibUtils.getStringDate(mDf.parse(bav.getDateDerniereCollecte()),"dd/MM/yyyy HH:mm:ss");
				} catch (Exception e) {
					// Text whose start does not match the pattern throws, which is logged and
					// replaced with the placeholder.
					LOG.error("Error when decode dateDerniereCollecte : "+ e.getMessage());
					strDate = "--/--/---- --:--:--";
				}
			}
        	strRemplissage = "---";
        	strEtat = "A collecter";
        }

        mTextViewOtDeliveryDateValue.setText(strDate);
        // The planned date goes in the client value view, under the title set in
        // onActivityCreated.
        mTextViewOtClientValue.setText(mOt.getDateC()+" "+mOt.getHeureC());  // date prévue
        mTextViewOtContactNameValue.setText(strEtat);
        mTextViewOtContactTelValue.setText(strRemplissage);


		// Same address fallback as in showOT.
		if(mOt.getAdrD().trim().equals("") && mOt.getVilleD().trim().equals("")){
			if(mOt.getIDZoneL() != 0){
				Zone zone = ZoneManager.getInstance().getZoneOfID(mOt.getIDZoneL());
				if(zone != null){
					mTextViewOtAddressValue.setText(zone.getName() +" - "+zone.getAdresseAcces());
				}
			}else{
				mTextViewOtAddressValue.setText("");
			}
		}else{
			mTextViewOtAddressValue.setText(mOt.getAdrD()+" "+mOt.getVilleD());
		}

		mTextViewOtInstructionsValue.setText(mOt.getInstructionChargement());

		// Without a BAV, the matière view keeps its previous text; with a BAV whose matière id is
		// not found, it shows "inconnu".
		if (bav != null) {
			Matiere matiere = BavMatiereManager.getInstance().getBavMatiereById(bav.getIdMatiere());
			if (matiere!=null) {
				mTextViewOtNumBLValue.setText(matiere.getMatiereLibelle());
            } else {
				mTextViewOtNumBLValue.setText("inconnu");
            }
		}
	}

	
	@Override
	public void onStart() {
		// Pass-through that only calls the superclass.
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		// Clearing the view references makes any later setOt a no-op, since both render methods
		// check mTextViewOtName.
		if(mOt != null){
			mOt = null;
		}
		if(mTextViewOtName != null){
			mTextViewOtName = null;
		}
		if(mTextViewOtDeliveryDateTitle != null){
			mTextViewOtDeliveryDateTitle = null;
		}
		if(mTextViewOtDeliveryDateValue != null){
			mTextViewOtDeliveryDateValue = null;
		}
		if(mTextViewOtContactNameTitle != null){
			mTextViewOtContactNameTitle = null;
		}
		if(mTextViewOtContactNameValue != null){
			mTextViewOtContactNameValue = null;
		}
		if(mTextViewOtContactTelTitle != null){
			mTextViewOtContactTelTitle = null;
		}
		if(mTextViewOtContactTelValue != null){
			mTextViewOtContactTelValue = null;
		}
		if(mTextViewOtAddressTitle != null){
			mTextViewOtAddressTitle = null;
		}
		if(mTextViewOtAddressValue != null){
			mTextViewOtAddressValue = null;
		}
		if(mTextViewOtInstructionsTitle != null){
			mTextViewOtInstructionsTitle = null;
		}
		if(mTextViewOtInstructionsValue != null){
			mTextViewOtInstructionsValue = null;
		}
		if(mTextViewOtNumBLTitle != null){
			mTextViewOtNumBLTitle = null;
		}
		if(mTextViewOtNumBLValue != null){
			mTextViewOtNumBLValue = null;
		}
		if(mTextViewOtClientTitle != null){
			mTextViewOtClientTitle = null;
		}
		if(mTextViewOtClientValue != null){
			mTextViewOtClientValue = null;
		}
		// Only requests a collection; the runtime may ignore it.
		System.gc();
		super.onDestroy();
	}
	

}
