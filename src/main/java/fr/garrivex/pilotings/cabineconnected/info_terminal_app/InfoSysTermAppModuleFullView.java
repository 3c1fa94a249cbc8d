/*
 * Full detail view for the terminal and application module, filled once from the module getters in
 * init. onDataChanged is empty, so the displayed values stay as read at init until the view is
 * rebuilt. Tapping the equipment icon reads the IMEI, application name and version aloud through a
 * TextToSpeech engine created in init. On detach the widget bindings are cleared and the speech
 * engine is stopped and shut down.
 */
package fr.garrivex.pilotings.cabineconnected.info_terminal_app;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.pilotings.R;

import java.util.HashMap;
import java.util.Locale;

public class InfoSysTermAppModuleFullView extends  ModuleView<InfoSysTermApp> {
	@BindView(R.id.imageViewInfoEquipement)
	ImageView imageViewInfoEquipement;
	@BindView(R.id.imageInfoEnvir)
	ImageView imageInfoEnvir;
	@BindView(R.id.imageViewInfoComp)
	ImageView imageViewInfoComp;

	@BindView(R.id.textViewImeiTerminalValue)
	TextView textViewImeiTerminalValue;
    @BindView(R.id.textViewVersAppValue)
    TextView textViewVersAppValue;
    @BindView(R.id.textViewAppNameValue)
    TextView textViewAppNameValue;
    @BindView(R.id.textViewDataSendTo)
    TextView textViewDataSendTo;
    @BindView(R.id.textViewModeDemoEtat)
    TextView textViewModeDemoEtat;
	@BindView(R.id.textViewModeleTerminalValue)
	TextView textViewModeleTerminalValue;
	@BindView(R.id.textViewVersOS)
	TextView textViewVersOS;
	@BindView(R.id.textViewSerialNumberTerminal)
	TextView textViewSerialNumberTerminal;

	private Unbinder unbinder;
	/**
	 * Speech engine created in init and released in onDetachedFromWindow; it stays null if
	 * construction throws.
	 */
	private TextToSpeech mTts;

	public InfoSysTermAppModuleFullView(Context context, InfoSysTermApp age, int layoutId) {
        super(context, age, R.layout.cbco_infosys_terminal_app_full_layout);
	}


	@Override
	protected void onDataChanged(Changeable.Info info)
    {
    }

	@Override
	protected void init()
	{
		super.init();
        // Bind before reading any widget field; every setText below needs these lookups done.
        unbinder = ButterKnife.bind(this);

		textViewImeiTerminalValue.setText(getModule().getImeiTerminal());
        textViewVersAppValue.setText(getModule().getVersionApp());
        textViewAppNameValue.setText(getModule().getAppName());
        textViewDataSendTo.setText(getModule().getEnvironnementName());
        textViewModeDemoEtat.setText("---");
        textViewModeleTerminalValue.setText(getModule().getModeleTerminal());
        textViewVersOS.setText(getModule().getVersionOsTerminal());
		textViewSerialNumberTerminal.setText(getModule().getSerialNumberTerminal());

		// All three section icons use the same dark card color, tinted through LibUtils.
		imageViewInfoEquipement.setImageDrawable(LibUtils.getTintedVectorDrawable(getContext().getResources(), R.drawable.ic_info_systeme_vecteur, R.color.cabine_co_min_card_ic_color_dark,true));
		imageInfoEnvir.setImageDrawable(LibUtils.getTintedVectorDrawable(getContext().getResources(), R.drawable.ic_informations_vecteur, R.color.cabine_co_min_card_ic_color_dark,true));
		imageViewInfoComp.setImageDrawable(LibUtils.getTintedVectorDrawable(getContext().getResources(), R.drawable.ic_systeme_vecteur, R.color.cabine_co_min_card_ic_color_dark,true));


		try
		{
			// Engine setup is asynchronous; until onInit runs, speak calls may be rejected, so an
			// early tap can produce no sound.
			mTts = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if (status != TextToSpeech.ERROR)
					{
						// The French locale is requested only when initialisation did not report
						// ERROR.
						mTts.setLanguage(Locale.FRENCH);
					}				}
			});
		} catch (Exception Ex)
		{
			Log.e("TTS info syst","Exception TTS : "+Ex.getMessage());
		}


        // Reads the terminal and application info aloud
        imageViewInfoEquipement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speech is routed to the music audio stream through the stream parameter of the
                // speak call.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                // Below API 21 the click does nothing; at or above it the three phrases are queued
                // in this order and read from the texts currently shown, not from the module.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mTts.speak("IMEI " + textViewImeiTerminalValue.getText(), TextToSpeech.QUEUE_ADD, params);
                    mTts.speak("Application " + textViewAppNameValue.getText(), TextToSpeech.QUEUE_ADD, params);
                    mTts.speak("Version de l'application " + textViewVersAppValue.getText(), TextToSpeech.QUEUE_ADD, params);
                }
            }
        });

    }

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		unbinder.unbind();
		// Stopping before shutdown cuts off any queued phrases; the null check covers the case
		// where engine construction failed in init.
		if (mTts != null)
		{
			mTts.stop();
			mTts.shutdown();
		}
	}
}
