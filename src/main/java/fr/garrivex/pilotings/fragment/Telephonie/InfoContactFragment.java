/*
 * Shows the details of one Contact in a layout shared with the mission info screens, reusing that
 * layout's mission TextView IDs for contact fields. onCreateView picks the layout by device type
 * and binds the views. onActivityCreated writes the translated row titles and then fills in the
 * values. setContact can be called at any time, either to store and show a new contact or to clear
 * the fields. Filling is skipped while the views are unbound, so a contact set before the view
 * exists is shown once onActivityCreated runs.
 */
package fr.garrivex.pilotings.fragment.Telephonie;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.object.Contact;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

/**
 * Fragment pour avoir le détail d'un contact
 */
public class InfoContactFragment extends FragmentAdapterForTabLayout {
    private Logger LOG = LoggerFactory.getLogger(InfoContactFragment.class);

    private MainActivity mAct;

    /**
     * Contact last passed to setContact; a later setContact(null) clears the views but keeps this
     * reference.
     */
    private Contact mContact;

    private TextView mTextViewContactName;
    private TextView mTextViewContactEntrepriseTitle;
    private TextView mTextViewContactEntrepriseValue;
    private TextView mTextViewContactNumTel1Title;
    private TextView mTextViewContactNumTel1Value;
    private TextView mTextViewContactNumTel2Title;
    private TextView mTextViewContactNumTel2Value;
    private TextView mTextViewContactEmailTitle;
    private TextView mTextViewContactEmailValue;
    private TextView mTextViewContactAdresseTitle;
    private TextView mTextViewContactAdresseValue;
    private TextView mTextViewContactCommentTitle;
    private TextView mTextViewContactCommentValue;

    // Le fragment utilise cette méthode pour instancier son GUI.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        View view;
        // CitiPAV devices are checked first, so a device matching both conditions gets the CitiPAV
        // layout.
        if (Global.isCitiPAVDevice()) {
            view = inflater.inflate(R.layout.fragment_info_mission_citipav, container, false);
        } else if (Global.isGeomobileDeviceWithAlralioTheme()) {
            view = inflater.inflate(R.layout.fragment_info_mission_alralio, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_info_mission, container, false);
        }
        // Each contact field is bound to a mission-named ID: company to the delivery date row,
        // phone 1 to status, phone 2 to delivery count, email to instructions, and comment to the
        // theoretical duration row.
        mTextViewContactName = (TextView) view.findViewById(R.id.textViewMissionName);
        mTextViewContactEntrepriseTitle = (TextView) view.findViewById(R.id.textViewMissionDeliveryDateTitle);
        mTextViewContactEntrepriseValue = (TextView) view.findViewById(R.id.textViewMissionDeliveryDateValue);
        mTextViewContactAdresseTitle = (TextView) view.findViewById(R.id.textViewMissionAdresseTitle);
        mTextViewContactAdresseValue = (TextView) view.findViewById(R.id.textViewMissionAdresseValue);
        mTextViewContactEmailTitle = (TextView) view.findViewById(R.id.textViewMissionInstructionsTitle);
        mTextViewContactEmailValue = (TextView) view.findViewById(R.id.textViewMissionInstructionsValue);
        mTextViewContactNumTel1Title = (TextView) view.findViewById(R.id.textViewMissionStatusTitle);
        mTextViewContactNumTel1Value = (TextView) view.findViewById(R.id.textViewMissionStatusValue);
        mTextViewContactNumTel2Title = (TextView) view.findViewById(R.id.textViewMissionNbLivTitle);
        mTextViewContactNumTel2Value = (TextView) view.findViewById(R.id.textViewMissionNbLivValue);
        mTextViewContactCommentTitle = (TextView) view.findViewById(R.id.textViewMissionDureeTheoriqueTitle);
        mTextViewContactCommentValue = (TextView) view.findViewById(R.id.textViewMissionDureeTheoriqueValue);

        return view;
    }//onCreateView

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Passing null here gives the title bar no title text of its own, while the logo flag
        // stays true.
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);

        String strTitle;
        // Entreprise
        strTitle = TextManager.getInstance().convert("Entreprise") + " : ";
        mTextViewContactEntrepriseTitle.setText(strTitle);
        // Téléphone 1
        strTitle = TextManager.getInstance().convert("Numéro de téléphone 1") + " : ";
        mTextViewContactNumTel1Title.setText(strTitle);
        // Téléphone 2
        strTitle = TextManager.getInstance().convert("Numéro de téléphone 2") + " : ";
        mTextViewContactNumTel2Title.setText(strTitle);// take the same object about nb liv for alralio version
        // Email
        strTitle = TextManager.getInstance().convert("Email") + " : ";
        mTextViewContactEmailTitle.setText(strTitle);// take same object about email for alralio version
        // Adresse
        strTitle = TextManager.getInstance().convert("Adresse") + " : ";
        mTextViewContactAdresseTitle.setText(strTitle);// take same object about adresse for alralio version
        // Note
        if (Global.isGeomobileDeviceWithAlralioTheme() || Global.isCitiPAVDevice()) {
            strTitle = TextManager.getInstance().convert("Note") + " : ";
            mTextViewContactCommentTitle.setText(strTitle);// take same object about duration for alralio version
        }

        // Affiche informations du contact séléctionné
        showInfoContactSel();

    }// onActivityCreated

    /**
     * Writes the contact's fields into the value views when both the views and a contact exist.
     * The phone numbers go through string concatenation, so a null number shows as the text null.
     * The address joins street number, street, postal code and city with single spaces, so 12, rue
     * Haute, 75001 and Paris become 12 rue Haute 75001 Paris. An exception is logged, and the
     * fields not yet written keep their previous text.
     */
    private void showInfoContactSel() {
        try {
            if (mTextViewContactName != null && mContact != null) {
                mTextViewContactName.setText(mContact.getName());
                mTextViewContactEntrepriseValue.setText(mContact.getSociety());
                mTextViewContactNumTel1Value.setText("" + mContact.getTel());
                mTextViewContactNumTel2Value.setText("" + mContact.getTelmobile());
                mTextViewContactEmailValue.setText(mContact.getMail());
                mTextViewContactAdresseValue.setText(mContact.getNumRue() + " " + mContact.getAdresse() + " " + mContact.getCP() + " " + mContact.getCity());
                if (Global.isGeomobileDeviceWithAlralioTheme() || Global.isCitiPAVDevice()) {
                    mTextViewContactCommentValue.setText(mContact.getComment());
                }
            }
        } catch (Exception ex) {
            LOG.error("showInfoContactSel err:" + ex.getMessage());
        }
    }//showInfoContactSel

    /**
     * Clears the name, company, both phone numbers and email, the name through an empty
     * SpannableString carrying a zero-length underline span; the address, note and mContact are
     * left as they were.
     */
    private void razInfoContact() {
        SpannableString s = new SpannableString("");
        s.setSpan(new UnderlineSpan(), 0, 0, 0);
        mTextViewContactName.setText(s);
        mTextViewContactEntrepriseValue.setText("");
        mTextViewContactNumTel1Value.setText("");
        mTextViewContactNumTel2Value.setText("");
        mTextViewContactEmailValue.setText("");
    }

    /**
     * Entry point for the host: a non-null contact replaces mContact and is shown at once, while
     * null only clears the displayed fields.
     */
    public void setContact(Contact contact) {
        if (contact != null) {
            mContact = contact;
            showInfoContactSel();
        } else {
            razInfoContact();
        }
    }
}
