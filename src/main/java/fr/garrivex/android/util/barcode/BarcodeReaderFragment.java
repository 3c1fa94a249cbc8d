/*
 * Runs a camera barcode scan through a DecoratedBarcodeView, decoding one code at a time with
 * decodeSingle and re-arming two seconds after each hit. Each decoded text is rejected if it is
 * already collected or the validator refuses it; otherwise it is appended to a shared results
 * list. In single mode the list goes straight to the ResultCallback, whose answer picks a done or
 * error indicator; in continuous mode it is delivered when the user presses the footer button
 * again. onViewCreated binds the views and reads the ScanConfig, onResume creates the sounds,
 * applies the config and starts decoding, and onPause releases the sounds and pauses the camera.
 */
package fr.garrivex.android.util.barcode;

import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.camera.CameraConfigurationUtils;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.camera.CameraParametersCallback;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import fr.garrivex.libdroid_utils.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BarcodeReaderFragment extends Fragment implements BarcodeCallback {
    public BarcodeReaderFragment(){}

    private DecoratedBarcodeView barcodeView;
    private TextView resultsCountText;
    private Button continuousResultsBtn;
    private ImageView torchBtn;
    private ImageView closeBtn;
    private ImageView zoomInBtn;
    private ImageView zoomOutBtn;
    // Sounds
    private BeepManager beebManager;
    private SoundPool soundPool;
    private int beepSoundId; // Beep sound to play
    private int errorSoundId; // Error sound to play
    private ViewGroup zoomLayout;
    private ViewGroup continuousResultsLayout;
    // flag to indicate if we have to return multiples results
    private boolean continuousResult;
    private ResultCallback resultCallback;
    // Operation done indicator view
    private View opDoneIndicatorView;
    private AppCompatImageView opDoneIcon;
    // Current results list for multiple scan
    private List<String> results = new ArrayList<>();

    private Validator validator;
    private ScanConfig scanConfig;

    /**
     * Volatile because it is read and written inside the camera parameters callback, and is also
     * set from initConfigurations.
     */
    private volatile int zoomFactor = INITIAL_ZOOM_FACTOR;

    public static final String KEY_SCAN_CONFIG = "scan_config";

    // 1 is : no zoom
    public static final int INITIAL_ZOOM_FACTOR = 1;

    /**
     * @param scanConfig should me not null
     */
    public static BarcodeReaderFragment newInstance(ScanConfig scanConfig){
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SCAN_CONFIG, scanConfig);
        BarcodeReaderFragment fragment = new BarcodeReaderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses a default ScanConfig: single scan, zoom 1, no torch button, no frame size, and null
     * formats, so the view's decoder factory is left as is.
     */
    public static BarcodeReaderFragment newInstance(){
        return newInstance(new ScanConfig());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_barcodereader, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        barcodeView = view.findViewById(R.id.barcodeView);
        resultsCountText = view.findViewById(R.id.resultCount);
        torchBtn = getView().findViewById(R.id.torchBtn);
        closeBtn = view.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        continuousResultsLayout = view.findViewById(R.id.footer);
        continuousResultsBtn = view.findViewById(R.id.continuousResultsBtn);
        continuousResultsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableContinuousResults();
            }
        });
        zoomLayout = view.findViewById(R.id.zoomLayout);
        zoomInBtn = getView().findViewById(R.id.zoomInBtn);
        zoomInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomBy(+1);
            }
        });
        zoomOutBtn = getView().findViewById(R.id.zoomOutBtn);
        zoomOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomBy(-1);
            }
        });
        opDoneIndicatorView = view.findViewById(R.id.opDoneIndicatorView);
        opDoneIcon = view.findViewById(R.id.opDoneIcon);

        beebManager = new BeepManager(getActivity());
        beebManager.setVibrateEnabled(true);
        // The config must arrive as a ScanConfig under KEY_SCAN_CONFIG, as newInstance stores it;
        // anything else throws before the camera is touched.
        if(getArguments()!=null && getArguments().containsKey(KEY_SCAN_CONFIG)
                && getArguments().getSerializable(KEY_SCAN_CONFIG) instanceof ScanConfig){
            this.scanConfig = (ScanConfig) getArguments().getSerializable(KEY_SCAN_CONFIG);
        } else {
            throw new IllegalStateException("You have use #newInstance to create the BarcodeReaderFragment and the ScanConfig cannot be null !");
        }

        if(scanConfig.isMultipleScan()){
            continuousResultsLayout.setVisibility(View.VISIBLE);
        }

        // torchEnabled only decides whether the torch button is shown; torchActivated, applied in
        // initConfigurations, decides whether the torch starts lit.
        if(scanConfig.isTorchEnabled()) {
            enableTorch();
        } else {
            torchBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a zoom step relative to the last factor the camera accepted; it does nothing while
     * the camera instance reports closed.
     */
    private void zoomBy(final int zoomChange){
        if(barcodeView != null
                && !barcodeView.getBarcodeView().getCameraInstance().isCameraClosed()) {
            barcodeView.changeCameraParameters(new CameraParametersCallback() {
                @Override
                public synchronized Camera.Parameters changeCameraParameters(Camera.Parameters parameters) {
                    final int newZoomFactor = zoomFactor + zoomChange;
                    // Negative factors are ignored, but 0 is passed on: from factor 1, a single
                    // zoom-out tries 0.
                    if(newZoomFactor < 0){
                        return parameters;
                    }
                    int currentZoom = parameters.getZoom();
                    CameraConfigurationUtils.setZoom(parameters, newZoomFactor);
                    // Keep the new factor only if the camera accepted it
                    if(parameters.getZoom() != currentZoom){
                        // For example, at factor 3, if setZoom leaves getZoom unchanged for 4,
                        // zoomFactor stays 3 and the next tap tries 4 again.
                        zoomFactor = newZoomFactor;
                    }
                    return parameters;
                }
            });
        }
    }

    private void enableTorch(){
        torchBtn.setVisibility(View.VISIBLE);
        torchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(barcodeView == null) {
                    return;
                }
                // The button's activated state mirrors the torch, so each click flips it.
                setTorchOn(!v.isActivated());
            }
        });
    }

    private void setTorchOn(boolean enable){
        if(torchBtn == null){
            return;
        }
        if(enable){
            barcodeView.setTorchOn();
            torchBtn.setActivated(true);
        } else {
            barcodeView.setTorchOff();
            torchBtn.setActivated(false);
        }
    }

    /**
     * decodeSingle stops after one result, so the next decode is scheduled here, 2000 ms later. It
     * is scheduled before validation and runs whatever the outcome, which also keeps a code still
     * in view from being read again at once.
     */
    @Override
    public void barcodeResult(BarcodeResult result) {
        // Restart decoding after a short delay
       new Handler().postDelayed(new Runnable() {
           @Override
           public void run() {
               if(barcodeView != null){
                   // Decode next result
                   barcodeView.decodeSingle(BarcodeReaderFragment.this);
               }
           }
       }, 2000);

        // Check barcode existence and validity
        boolean error = false;
        // Duplicates are checked against every text accepted since the fragment was created;
        // results is never cleared, so even in single mode a code already returned is rejected
        // later.
        if(results.contains(result.getText())){
            error = true;
            if(resultCallback != null){
                resultCallback.onError(new BarcodeExistException());
            }
        }
        // Both checks run, so a duplicate that the validator also refuses reports two errors but
        // shows one indicator.
        if(validator != null && !validator.isValid(result.getText())) {
            error = true;
            if (resultCallback != null) {
                resultCallback.onError(new BarcodeNotValidVException());
            }
        }
        // Check result
        if(error){
            notifyError();
        } else {
            // Only accepted texts are stored and counted; the count text becomes visible on the
            // first one.
            results.add(result.getText());
            if(resultsCountText.getVisibility() != View.VISIBLE){
                resultsCountText.setVisibility(View.VISIBLE);
            }
            resultsCountText.setText(String.valueOf(results.size()));
            if(beebManager!=null){
                beebManager.playBeepSoundAndVibrate();
            }
            // Notify barcode Done
            if(continuousResult){
                // In continuous mode each accepted code gets its own done indicator, while
                // delivery waits for the footer button.
                notifyDone();
            }
            // In single mode the callback receives the whole list, earlier accepted codes
            // included, and its return value picks the indicator. With no callback, no indicator
            // is shown beyond the BeepManager beep.
            if(!continuousResult && resultCallback != null){
                boolean ok = resultCallback.onResult(results);
                if(ok) {
                    notifyDone();
                } else {
                    notifyError();
                }
            }
        }

    }

    // Show an error indicator
    private void notifyError(){
        // Play Error Sound
        playError();
        opDoneIcon.setImageResource(R.drawable.ic_error_black_24dp);
        opDoneIndicatorView.setVisibility(View.VISIBLE);
        showOpDoneIndicator();
    }

    // Show a done indicator
    private void notifyDone(){
        // Play Beep Sound
        playBeep();
        opDoneIcon.setImageResource(R.drawable.ic_done_black_24dp);
        opDoneIndicatorView.setVisibility(View.VISIBLE);
        showOpDoneIndicator();
    }

    // Showing an fade animation
    private void showOpDoneIndicator(){
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fadeinout);
        animation.setDuration(500);
        opDoneIndicatorView.startAnimation(animation);
    }

    /**
     * The first press enters continuous mode. The second press delivers the list and returns to
     * single mode, unless the list is empty, in which case a toast is shown and continuous mode
     * stays on. The callback's return value is ignored here.
     */
    public void enableContinuousResults(){
        if(!continuousResult){
            // start multiple scan
            continuousResult = true;
            continuousResultsBtn.setText("Valider");
        } else {
            if(results.size() > 0){
                continuousResult = false;
                continuousResultsBtn.setText("Scanner plusieurs");
                if(resultCallback != null) {
                    resultCallback.onResult(results);
                }
            } else {
                Toast.makeText(getContext(), "Aucun barre code n'est scanné", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only notifies the callback; closing the screen is left to it, as BarcodeReaderDialog does.
     */
    public void cancel(){
        if(resultCallback != null) {
            resultCallback.onCancel();
        }
    }

    /**
     * soundPool exists only between onResume and onPause; the sound ids come from the loads in
     * onResume.
     */
    private void playBeep(){
        soundPool.play(beepSoundId, 1f, 1f, 0, 0, 1f);
    }

    private void playError(){
        soundPool.play(errorSoundId, 1f, 1f, 0, 0, 1f);
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh pool of up to 5 streams is built on each resume because onPause releases it.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        beepSoundId = soundPool.load(getContext(), R.raw.beep, 1);
        errorSoundId = soundPool.load(getContext(), R.raw.beep_error, 1);

        // Settings are applied before resume so the camera opens with them; zoomBy(0) then
        // re-applies the configured factor, but only when the camera instance reports open.
        initConfigurations();

        barcodeView.resume();
        // Apply the configured zoom factor
        zoomBy(0);
        barcodeView.decodeSingle(this);
        opDoneIndicatorView.setVisibility(View.GONE);
    }

    private void initConfigurations(){
        // Change focus mode
        CameraSettings cameraSettings = barcodeView.getBarcodeView().getCameraSettings();
        cameraSettings.setFocusMode(CameraSettings.FocusMode.MACRO);
        barcodeView.getBarcodeView().setCameraSettings(cameraSettings);

        // The float factor is truncated: 2.7 becomes zoom 2.
        zoomFactor = (int) scanConfig.getZoomFactor();
        if(scanConfig.getScanFrameSize() != null){
            // Only the rect's width and height are used, converted from dp to pixels: 200 dp at
            // density 2.0 gives 400 px.
            final int frameWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    scanConfig.getScanFrameSize().width(), getResources().getDisplayMetrics());
            final int frameHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    scanConfig.getScanFrameSize().height(), getResources().getDisplayMetrics());
            barcodeView.getBarcodeView().setFramingRectSize(new Size(frameWidth, frameHeight));
        }

        // Null formats keep the view's current decoders; formats the mapper does not know are
        // dropped in getFormats.
        if(scanConfig.getFormats() != null) {
            DefaultDecoderFactory decoderFactory = new DefaultDecoderFactory(getFormats(scanConfig.getFormats()));
            barcodeView.getBarcodeView().setDecoderFactory(decoderFactory);
        }

        if(scanConfig.isTorchActivated()){
            setTorchOn(true);
        }

        zoomLayout.setVisibility(scanConfig.isManualZoomEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the input order and skips any format that FormatMapper maps to null.
     */
    private Collection<BarcodeFormat> getFormats(Collection<ScanConfig.Format> scanFormats){
        List<BarcodeFormat> formats = new ArrayList<>();
        for(ScanConfig.Format format : scanFormats){
            if(FormatMapper.getBarcodeFormat(format) != null) {
                formats.add(FormatMapper.getBarcodeFormat(format));
            }
        }
        return formats;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Released and nulled here; onResume builds a new pool.
        soundPool.release();
        soundPool = null;
        barcodeView.pause();
    }

    public void setResultCallback(final ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setValidator(Validator validator){
        this.validator = validator;
    }



    /**
     * Passed to onError, so a callback can tell a duplicate from a rejected code with instanceof.
     */
    public class BarcodeExistException extends Exception {}
    public class BarcodeNotValidVException extends Exception {}

    /**
     * The return value of onResult picks the done or error indicator only in single mode;
     * continuous-mode delivery ignores it.
     */
    public interface ResultCallback {
        /**
         * @param result
         * @return true if you consider the result well treated, false otherwise
         */
        boolean onResult(List<String> result);
        void onError(final Throwable t);
        void onCancel();
    }

    public interface Validator {
        boolean isValid(String candidate);
    }
}
