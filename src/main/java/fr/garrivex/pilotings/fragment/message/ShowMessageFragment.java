/*
 * Shows one message's sender, send and receive times and text. The user can mark it read or hear
 * it spoken by text-to-speech. setIdMessage may arrive before the view exists: showMessage fills
 * the views only once onActivityCreated has set isCreated, and then shows whatever message is
 * pending. Marking as read notifies every registered ShowMessageCallback. The speech engine is
 * created in onActivityCreated and shut down in onDestroyView.
 */
package fr.garrivex.pilotings.fragment.message;

import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.object.Message;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class ShowMessageFragment extends FragmentAdapter {

    private TextView mTextViewDH, mTextViewContent;
    private Button mButtonvalid;
    private ImageButton mButtonReadMessage;
    private MainActivity mAct;
    /**
     * -1 until setIdMessage is called.
     */
    private long mIdMessage = -1;
    private Message mMessage = null;
    /**
     * Set at the end of onActivityCreated; showMessage writes to the views only after this.
     */
    private boolean isCreated = false;
    protected Logger LOG = LoggerFactory.getLogger(ShowMessageFragment.class);
    private TextToSpeech mTts;
    /**
     * Parents are notified by onMessageRead; the list holds no duplicates.
     */
    private ArrayList<ShowMessageCallback> mParent = new ArrayList<>();

    public interface ShowMessageCallback{
        public void onMessageRead(long idMessage);
    }

    /**
     * The contains check keeps repeated registration from MessageFragment's onActivityCreated from
     * notifying a parent twice.
     */
    public void addOneParent(ShowMessageCallback pParent){
        if(!mParent.contains(pParent)) {
            mParent.add(pParent);
        }
    }

    public void removeOneParent(ShowMessageCallback pParent){
        if(mParent.contains(pParent)) {
            mParent.remove(pParent);
        }
    }

    private void onMessageRead(long idMessage){
        for(ShowMessageCallback callback : mParent){
            callback.onMessageRead(idMessage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View pView;
        // Picks one of three layouts; each must provide the same view ids looked up below.
        if (Global.getIsPilotingSmartphone()){
            pView = inflater.inflate(R.layout.pil_fragment_show_message,
                    container, false);
        } else {
           if (Global.isCitiPAVDevice() || DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) { //Theme CitiPAV
                pView = inflater.inflate(R.layout.fragment_show_message_citipav, container, false);
            } else {
                pView = inflater.inflate(R.layout.fragment_show_message, container, false);
            }
        }
        mTextViewDH = (TextView)pView.findViewById(R.id.textView4);
        mTextViewContent = (TextView)pView.findViewById(R.id.textViewContent);
        mButtonvalid = (Button)pView.findViewById(R.id.buttonValidReadMess);
        mButtonReadMessage = (ImageButton)pView.findViewById(R.id.imageButtonReadMessage);
        return pView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAct = (MainActivity) getActivity();

        // Texts stay empty until showMessage has a message to display.
        mAct.setLogoAndTitleBarState(null, true);
        mTextViewDH.setText("");
        mTextViewContent.setText("");


        mButtonvalid.setText(TextManager.getInstance().convert("J'ai pris connaissance"));
        mButtonvalid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the message read, records the read event, notifies the parents, then
                // disables the button. An exception stops the remaining steps.
                if(mMessage!=null){
                    try {
                        mMessage.markAsRead();
                        InterfaceCreator.getInstance().createMessageRead(mMessage, "");
                        onMessageRead(mIdMessage);
                        mButtonvalid.setEnabled(false);
                    }catch (Exception pE){

                    }
                }
            }
        });

        // Tints the read-aloud icon with the theme's default text colour.
        TypedValue outValue = new TypedValue();
        mAct.getTheme().resolveAttribute(R.attr.colorTextDefault , outValue, true);
        mButtonReadMessage.setColorFilter(outValue.data,PorterDuff.Mode.SRC_ATOP);

        mButtonReadMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMessage!=null){
                    HashMap<String, String> myHashAlarm = new HashMap();
                    myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                    // QUEUE_FLUSH interrupts any speech in progress; the parameter routes the
                    // audio to the music stream.
                    mTts.speak(TextManager.getInstance().convert("Message de")+mMessage.getFrom()+" : "+mMessage.getMessage(), TextToSpeech.QUEUE_FLUSH, myHashAlarm);

                }
            }
        });

        try {
            TextToSpeech.OnInitListener myListener = new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // The language is set to French only when the engine starts without error.
                    if (status != TextToSpeech.ERROR) {
                        mTts.setLanguage(Locale.FRENCH);
                    }
                }
            };
            mTts = new TextToSpeech(mAct, myListener);
        }catch (Exception pE){
            LOG.error("Exception TTS : "+pE.getMessage());
        }

        // Setting the flag before showMessage lets a message set before the view existed appear
        // now.
        isCreated = true;
        showMessage();
    }

    /**
     * Linear search by id. If no message matches, mMessage keeps its previous value and that
     * message stays displayed.
     */
    public void setIdMessage(long idMessage){
        mIdMessage = idMessage;
        for(Message message : MessageManager.getInstance().getAllMessage()){
            if(message.getID() == mIdMessage){
                mMessage = message;
                break;
            }
        }
        showMessage();
    }

    private void showMessage(){
        if(mMessage!=null) {
            if (isCreated) {
                // Header has three lines: sender, formatted send time, and receive time.
                String pDateHeu = TextManager.getInstance().convert("De") + " : " + mMessage.getFrom() + "\n"+TextManager.getInstance().convert("Envoyé") + " : " + mMessage.getFormatDateHeureSend() + "\n" +TextManager.getInstance().convert("Reçu") + " : " +  mMessage.getDateHeure();
                mTextViewDH.setText(pDateHeu);
                mTextViewContent.setText(mMessage.getMessage());

                // A read message leaves the button disabled; an unread one enables it and makes it
                // visible.
                if (mMessage.isRead()) {
                     mButtonvalid.setEnabled(false);
                } else {
                     mButtonvalid.setEnabled(true);
                     mButtonvalid.setVisibility(View.VISIBLE);
                }
            }
        }else if (mButtonvalid != null) {
            mButtonvalid.setEnabled(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try{
            getActivity().getSupportFragmentManager().putFragment(outState, ShowMessageFragment.class.getName(), this);
        }catch (Exception pE){
            Log.e("ShowMessageFragment", "OnSaveInstanceState error : "+pE.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the speech engine with the view; onActivityCreated creates a new one.
        if (mTts != null) {
            mTts.shutdown();
            mTts = null;
        }
        super.onDestroyView();
    }
}
