package fr.garrivex.libdroid_appbasepackage.outils;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.R;

import java.io.InputStream;

/**
 * Gere une boite de dialogue permettant de saisir un mot de passe Composition
 * par defaut : Un titre, un message, un editText pour saisir le mot de passe, et deux boutons
 * 
 */
public class DialogPassword {

	/**
	 * Static, so every constructor overwrites it and all instances share it. It stays false until
	 * a dialog is built.
	 */
	public static boolean isTablet=false;
	
	private Activity mAct;
	private AlertDialog ad;
	private String mPassword, mTitle, mMessage, mValidButton, mCancelButton;
	/**
	 * These stay null unless a multi-password constructor sets them. String.equals(null) is false,
	 * so a null slot never matches.
	 */
	private String mPassword2, mPassword3, mPassword4;
	private DialogPasswordCallback mParent;
	private Boolean isCancelable;

	public void setParent(DialogPasswordCallback mParent) {
		this.mParent = mParent;
	}

	public void removeParent() {
		this.mParent = null;
	}
	
	/**
	 * Construit le dialog. a partir du mot de passe annuel
	 * 
	 * @param act
	 *            : activité parent
	 */
	public DialogPassword(Activity act, DialogPasswordCallback parent) {
		mAct = act;
		mPassword = LibUtils.getAnnualPassword();
		mParent = parent;
		mTitle = TextManager.getInstance().convert("Mot de passe ?");
		mMessage = TextManager.getInstance().convert("Cette action n\u00e9cessite un mot de passe.");
		mValidButton = TextManager.getInstance().convert("Valider");
		mCancelButton = TextManager.getInstance().convert("Annuler");
		// With cancelable false, the back key does not close the dialog. Only the two buttons do.
		isCancelable = false;
		isTablet = isTablet();
	}
	
	/**
	 * Construit le dialog. a partir d'un mot de passe donné
	 * 
	 * @param act
	 *            : activité parent
	 * @param password
	 *            : mot de passe attendu
	 */
	public DialogPassword(Activity act, String password, DialogPasswordCallback parent) {
		mAct = act;
		mPassword = password;
		mParent = parent;
		mTitle = TextManager.getInstance().convert("Mot de passe ?");
		mMessage = TextManager.getInstance().convert("Cet action n\u00e9cessite un mot de passe.");
		mValidButton = TextManager.getInstance().convert("Valider");
		mCancelButton = TextManager.getInstance().convert("Annuler");
		isCancelable = false;
		isTablet = isTablet();
	}

	/**
	 * Construit le dialog. a partir de plusieurs mots de passe
	 * 
	 * @param act
	 *            : activité parent
	 * @param password
	 *            : mot de passe attendu
	 */
	public DialogPassword(Activity act, String password, String password2, String password3,DialogPasswordCallback parent) {
		mAct = act;
		mPassword = password;
		mPassword2 = password2;
		mPassword3 = password3;
		mParent = parent;
		mTitle = TextManager.getInstance().convert("Mot de passe ?");
		mMessage = TextManager.getInstance().convert("Cet action n\u00e9cessite un mot de passe.");
		mValidButton = TextManager.getInstance().convert("Valider");
		mCancelButton = TextManager.getInstance().convert("Annuler");
		isCancelable = false;
		isTablet = isTablet();
	}
	/**
	 * Construit le dialog. a partir de plusieurs mots de passe
	 * 
	 * @param act
	 *            : activité parent
	 * @param password
	 *            : mot de passe attendu
	 */
	public DialogPassword(Activity act, String password, String password2,String password3, String password4, DialogPasswordCallback parent) {
		mAct = act;
		mPassword = password;
		mPassword2 = password2;
		mPassword3 = password3;
		mPassword4 = password4;
		mParent = parent;
		mTitle = TextManager.getInstance().convert("Mot de passe ?");
		mMessage = TextManager.getInstance().convert("Cet action n\u00e9cessite un mot de passe.");
		mValidButton = TextManager.getInstance().convert("Valider");
		mCancelButton = TextManager.getInstance().convert("Annuler");
		isCancelable = false;
		isTablet = isTablet();		
	}
	/**
	 * Construit le dialog. en fonction des paramètres
	 * 
	 * @param act
	 *            : activité parent
	 * @param password
	 *            : mot de passe attendu
	 * @param title
	 *            : titre de la boite de dialogue
	 * @param message
	 *            : message de la boite de dialogue
	 * @param validButton
	 *            : libellé du bouton de validation
	 * @param cancelButton
	 *            : libellé du bouton d'annulation
	 * @param isCancelable
	 *            : definie si la boite de dialogue peut etre annulé par une
	 *            action en dehors de celle-ci
	 */
	public DialogPassword(Activity act, String password, String title, String message, String validButton, String cancelButton,
			boolean isCancelable, DialogPasswordCallback parent) {
		mAct = act;
		mPassword = password;
		mParent = parent;
		mTitle = title;
		mMessage = message;
		mValidButton = validButton;
		mCancelButton = cancelButton;
		// Only this constructor lets the caller choose the texts and cancelability.
		this.isCancelable = isCancelable;
		isTablet = isTablet();
	}

	public void show() {
		// Ajout d'une custom vue
		LayoutInflater factory = mAct.getLayoutInflater();
		// The title goes through TextManager.convert here again. The message and button labels are
		// used as stored.
		AlertDialog.Builder ad_builder = new AlertDialog.Builder(mAct)
				// Titre
				.setTitle(TextManager.getInstance().convert(mTitle))
				// message
				.setMessage(mMessage)
				// Liaison vers la vue.
				.setView(factory.inflate(R.layout.dialog_password, null))
				.setPositiveButton(mValidButton,
						new DialogInterface.OnClickListener() {

							// ad is assigned by show() before any click can happen, so the lookups
							// below find the inflated view.
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								EditText password = (EditText) ad
										.findViewById(R.id.password);
								LinearLayout passLayout = (LinearLayout) ad
										.findViewById(R.id.layout_dialog_pass);
								
								// mot de passe valide : on transmet la saisie
								// au parent
								if (password.getText().toString()
										.equals(mPassword)||password.getText().toString()
										.equals(mPassword2)||password.getText().toString()
										.equals(mPassword3)||password.getText().toString()
										.equals(mPassword4)) {
									// Typed text matching any stored password calls
									// onPasswordValid, otherwise onPasswordInValid. mParent must
									// be non-null at click time, so removeParent must not be
									// called while the dialog is open. The standard button
									// handling closes the dialog after either call.
									mParent.onPasswordValid(password
											.getText().toString());
								} else // sinon on signale le mot de passe invalide
								{
									mParent.onPasswordInValid(password
											.getText().toString());
								}
							}
						})
				.setNegativeButton(mCancelButton,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
							}
						}).setCancelable(isCancelable);
		 ad = ad_builder.show();

		// Récupération des boutons
		Button bouton = ad.getButton(DialogInterface.BUTTON_POSITIVE);
		bouton.setTextSize(15);
		LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) bouton.getLayoutParams();
		parms.width = 180;
		parms.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		parms.setMargins(0, 0, 10, 0);
		bouton = ad.getButton(DialogInterface.BUTTON_NEGATIVE);
		bouton.setTextSize(15);
		parms = (LinearLayout.LayoutParams) bouton.getLayoutParams();
		parms.width = 180;
		parms.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		parms.setMargins(0, 0, 10, 0);
	}
	
	/** cache le dialog */
	public void dismiss() {
		// show() must have been called first, otherwise ad is null.
		ad.dismiss();
	}
	
	/**
	 * This reflects the dialog built most recently. It returns true before any dialog exists and
	 * whenever detection failed.
	 */
	public static boolean getIsPilotingSmartphone() {
		return !isTablet;
	}
	
	/**
	 * Runs getprop in a separate process and blocks until the read returns. A single read takes at
	 * most 1024 bytes, and unused zero bytes do not affect contains. Any failure returns false, so
	 * the device is then treated as a smartphone.
	 */
	public static boolean isTablet()
	{  
	    Process process = null;
	    try 
	    {  
	        process = Runtime.getRuntime().exec("getprop ro.build.characteristics");  
	        InputStream inputStream = process.getInputStream();  
	        byte[] bit = new byte[1024];  
	        try {
	            inputStream.read(bit);  
	        } finally {
	            inputStream.close();  
	        }
	        String str = new String(bit);
	        return str.toLowerCase().contains("tablet");  
	    }
	    catch (Throwable localThrowable) 
	    {  
	        localThrowable.printStackTrace();  
	    }  
	    finally
	    {
	        if (process != null) {
	            try {
	                process.getErrorStream().close();
	            } catch (Throwable ignored) {
	            }
	            try {
	                process.getOutputStream().close();
	            } catch (Throwable ignored) {
	            }
	            process.destroy();
	            try {
	                process.waitFor();
	            } catch (InterruptedException e) {
	                Thread.currentThread().interrupt();
	            }
	        }
	    }
	    return false;  
	} 
	
	// GESTION DES CALLBACK

	/**
	 * Interface permettant d'avertir l'utilisateur de l'activité si le mot de
	 * passe est bon ou non
	 * 
	 */
	public static interface DialogPasswordCallback {

		/**
		 * Mot de passe est bon ! Procédure d'interet a pas suivre
		 * 
		 * @param password
		 *            : mot de passe saisi par l'utilisateur
		 */
		public void onPasswordValid(String password);

		/**
		 * Mot de passe est mauvais ! : Procédure d'interet a ne pas suivre
		 * 
		 * @param password
		 *            : mot de passe saisi par l'utilisateur
		 */
		public void onPasswordInValid(String password);
	}
}
