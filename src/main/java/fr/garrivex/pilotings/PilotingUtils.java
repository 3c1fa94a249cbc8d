/*
 * Builds styled alert dialogs and a confirm-then-run helper for the app's screens. Every showPopUp
 * overload ends up creating a TextView for the message and passing it to LibUtils.showPopUp, which
 * returns the DialogFragment. That view gets a text style chosen from the config theme, padding, a
 * background picked by device type and the theme's default text color. The short overloads only
 * fill in an empty title, a null drawable, and empty labels with null listeners. confirm decides
 * from DeviceConfigHelper whether to ask the user first or run the action at once.
 */
package fr.garrivex.pilotings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

public class PilotingUtils {

	public static DialogFragment showPopUp(Activity activity,
			String messageContent, boolean cancelable)
	{
		// Message-only dialog: empty title, no icon, and both buttons given empty labels with no
		// listeners.
		return showPopUp(activity, "", null, messageContent, "", null, "", null, cancelable);
	}

	public static DialogFragment showPopUp(Activity activity,
			String messageContent, String buttonOkContent,
			DialogInterface.OnClickListener buttonOkFunction, boolean cancelable)
	{
		// Single-button variant: the OK label and listener are forwarded, and the cancel button
		// gets an empty label and no listener.
		return showPopUp(activity, "", null, messageContent, buttonOkContent, buttonOkFunction, "", null, cancelable);
	}
	
	//pop up ok cancel
	public static DialogFragment showPopUp(Activity activity,
										   String messageContent, String buttonOkContent,
										   DialogInterface.OnClickListener buttonOkFunction,
										   String buttonCancelContent,
										   DialogInterface.OnClickListener buttonCancelFunction,
										   boolean cancelable)
	{
		return showPopUp(activity, "", null, messageContent, buttonOkContent, buttonOkFunction, buttonCancelContent, buttonCancelFunction, cancelable);
	}
	
	//pop up ok cancel
	public static DialogFragment showPopUp(Context context,
										   String messageContent, String buttonOkContent,
										   DialogInterface.OnClickListener buttonOkFunction,
										   String buttonCancelContent,
										   DialogInterface.OnClickListener buttonCancelFunction,
										   boolean cancelable)
	{
		return showPopUp(context, "", null, messageContent, buttonOkContent, buttonOkFunction, buttonCancelContent, buttonCancelFunction, cancelable);
	}


    /**
     * Chooses the medium text style from the config theme: PilotingS for ID_APP_THEME_PILOTING,
     * PilotingM for ID_APP_THEME_PILOTING_M, and the app default for any other theme or if
     * DeviceConfigHelper throws.
     */
    private static int getIDStyleTextView() {
        try {
            //(p)(CTRS)
            if ((DeviceConfigHelper.getInstance().getConfigThemeID() ==  DeviceConfigHelper.ID_APP_THEME_PILOTING)){
                return R.style.PilotingS_textAppearanceMedium;

                //(pnx) && (CITI))
            } else if (DeviceConfigHelper.getInstance().getConfigThemeID() ==  DeviceConfigHelper.ID_APP_THEME_PILOTING_M){
                return R.style.PilotingM_textAppearanceMedium;
            }
        } catch (Exception e) { }
        return R.style.AppTheme_textAppearanceMedium;
    }

    public static DialogFragment showPopUp(Activity activity, String titre, Drawable drawable,
            String messageContent, String buttonOkContent, DialogInterface.OnClickListener buttonOkFunction,
            String buttonCancelContent, DialogInterface.OnClickListener buttonCancelFunction,
            boolean cancelable)
    {
        TextView message = new TextView(activity);
        message.setText(messageContent);
        // The style is applied before setDefaultTextColor runs, so the theme's default text color
        // overrides any color the style sets.
        message.setTextAppearance(activity, getIDStyleTextView());
        // setPadding takes pixels, so the 20 on each side is not scaled for screen density.
        message.setPadding(20, 20, 20, 20);

        //specific style for pilotings smartphone popup dialogs
        if (Global.getIsPilotingSmartphone()) {
            message.setGravity(Gravity.CENTER);
            message.setBackgroundResource(R.color.black);
        } else if (Global.isPilotingDevice()) message.setBackgroundResource(R.color.grey_piloting_dark);
        setDefaultTextColor(activity, message);

        return LibUtils.showPopUp(activity, titre, drawable, message, buttonOkContent, buttonOkFunction, buttonCancelContent, buttonCancelFunction, cancelable, true);
    }


    /**
     * Resolves colorTextDefault from the context's theme, following references; if the theme lacks
     * the attribute, the color set by the text style is kept.
     */
    private static void setDefaultTextColor(Context activity, TextView message) {
        TypedValue typedValue = new TypedValue();
        if (activity.getTheme().resolveAttribute(R.attr.colorTextDefault, typedValue, true)) {
            message.setTextColor(typedValue.data);
        }
    }

    /**
     * Same view building as the Activity overload above, for callers that only hold a Context.
     */
    public static DialogFragment showPopUp(Context activity, String titre, Drawable drawable,
                                           String messageContent, String buttonOkContent, DialogInterface.OnClickListener buttonOkFunction,
                                           String buttonCancelContent, DialogInterface.OnClickListener buttonCancelFunction,
                                           boolean cancelable)
    {
        TextView message = new TextView(activity);
        message.setText(messageContent);
        message.setTextAppearance(activity, getIDStyleTextView());
        message.setPadding(20, 20, 20, 20);

        //specific style for pilotings smartphone popup dialogs
        if (Global.getIsPilotingSmartphone()) {
            message.setGravity(Gravity.CENTER);
            message.setBackgroundResource(R.color.black);
        } else if (Global.isPilotingDevice()) message.setBackgroundResource(R.color.grey_piloting_dark);

        setDefaultTextColor(activity, message);

        return LibUtils.showPopUp(activity, titre, drawable, message, buttonOkContent, buttonOkFunction, buttonCancelContent, buttonCancelFunction, cancelable, true);
    }

    public static DialogFragment showPopUp(Activity activity,
                                           String messageContent, String buttonOkContent,
                                           DialogInterface.OnClickListener buttonOkFunction,
                                           String buttonCancelContent,
                                           DialogInterface.OnClickListener buttonCancelFunction,
                                           String buttonNeutralContent,
                                           DialogInterface.OnClickListener buttonNeutralFunction,
                                           boolean cancelable)
    {
        TextView message = new TextView(activity);
        message.setText(messageContent);
        message.setTextAppearance(activity, getIDStyleTextView());
        message.setPadding(20, 20, 20, 20);

        //specific style for pilotings smartphone popup dialogs
        if (Global.getIsPilotingSmartphone()) {
            message.setGravity(Gravity.CENTER);
            message.setBackgroundResource(R.color.black);
        } else if (Global.isPilotingDevice()) message.setBackgroundResource(R.color.grey_piloting_dark);

        setDefaultTextColor(activity, message);
        
        // The three-button LibUtils call is used only when both a neutral listener and a non-empty
        // label are given; otherwise the neutral button is dropped. A non-null listener with a
        // null label throws NullPointerException on isEmpty.
        if ((buttonNeutralFunction == null) || (buttonNeutralContent.isEmpty()))
        {
        	return LibUtils.showPopUp(activity, "", null, message, buttonOkContent, buttonOkFunction, buttonCancelContent, buttonCancelFunction, cancelable, true);
        }
        else
        {
        	return LibUtils.showPopUp(activity, "", null, message, buttonOkContent, buttonOkFunction, buttonCancelContent, buttonCancelFunction, buttonNeutralContent, buttonNeutralFunction, cancelable);
        }
        
    }


    /**
     * Full three-button variant with title and icon; unlike the overload above, it always passes
     * the neutral button on, even when its label or listener is empty.
     */
    public static DialogFragment showPopUp(Activity activity, String titre, Drawable drawable,
            String messageContent, String buttonOkContent,
            DialogInterface.OnClickListener buttonOkFunction,
            String buttonCancelContent,
            DialogInterface.OnClickListener buttonCancelFunction,
            String buttonNeutralContent,
            DialogInterface.OnClickListener buttonNeutralFunction,
            boolean cancelable)
    {
        TextView message = new TextView(activity);
        message.setText(messageContent);
        message.setTextAppearance(activity, getIDStyleTextView());
        message.setPadding(20, 20, 20, 20);

        //specific style for pilotings smartphone popup dialogs
        if (Global.getIsPilotingSmartphone()) {
            message.setGravity(Gravity.CENTER);
            message.setBackgroundResource(R.color.black);
        } else if (Global.isPilotingDevice()) message.setBackgroundResource(R.color.grey_piloting_dark);

        setDefaultTextColor(activity, message);
        return LibUtils.showPopUp(activity, titre, drawable, message, buttonOkContent, buttonOkFunction, buttonCancelContent, buttonCancelFunction, buttonNeutralContent, buttonNeutralFunction, cancelable);
    }

    
    //all confirmation message dialog to used this function to display the cofirmation
    public static void confirm(Context context, String message_to_confirm, final Runnable actionExecuteOnConfirmationOK) {
        
    	//if ask validation flag is true
    	if(DeviceConfigHelper.getInstance().idAskConfirmationEnabled()){

			// Shown with cancelable false, so the user must answer. Button labels pass through
			// TextManager.convert; Oui runs the action from the click handler, and Non only
			// dismisses the dialog.
			PilotingUtils.showPopUp(context, message_to_confirm ,
			                        TextManager.getInstance().convert("Oui") ,

			                        new DialogInterface.OnClickListener() {
				                        @Override
				                        public void onClick(DialogInterface dialog, int which) {
					                        actionExecuteOnConfirmationOK.run();
				                        }
			                        },

			                        TextManager.getInstance().convert("Non") ,

			                        new DialogInterface.OnClickListener() {
				                        @Override
				                        public void onClick(DialogInterface dialog, int which) {
					                        //do nothing, close the dialog
					                        dialog.dismiss();
				                        }
			                        },
			                        false);



        	
    	}
        //else, we run directly
    	else {
    		// With confirmation disabled, the action runs synchronously on the calling thread
    		// before confirm returns.
    		actionExecuteOnConfirmationOK.run();
        }

    }


}
