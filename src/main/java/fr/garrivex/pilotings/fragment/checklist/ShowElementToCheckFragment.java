/*
 * Shows one selected checklist element and lets the user mark it OK or NOK with a comment. It also
 * summarises the whole shared Global.cklElement list as counters and a DecoView ring chart.
 * onCreateView finds the views, then onActivityCreated wires the buttons and comment listeners,
 * creates the three chart series and seeds the counters; setElementSelected writes to those views,
 * so it must come after onCreateView. A button press updates the selected element's flags, check
 * date and comment, notifies registered ShowElementToCheckCallback listeners, then recounts the
 * shared list with updateGraph. The selected element is held by reference, so every change lands
 * on the object the caller passed in.
 */
package fr.garrivex.pilotings.fragment.checklist;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.charts.SeriesLabel;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * Affiche un élément de checklist à vérifier.
 * 
 */
public class ShowElementToCheckFragment extends FragmentAdapter 
{
    /**
     * Set from the optional FROM_MODULE argument; stays -1 when the argument is absent.
     */
    private int fromModule = -1;
    private int idElement = -1;
	// L'élément sélectionné.
    private CheckListElement mclElementSel = null;
	// Le log
    private Logger LOG = LoggerFactory.getLogger(ShowElementToCheckFragment.class);
	// Need to exit ?
    private boolean mNeedToExit = false;
    /*
     * Parent Activity.
     */
    private MainActivity mAct;

    /**
     * Views found in onCreateView; setElementSelected and showClElementDetail write to them, so
     * neither may run before the view exists.
     */
    private TextView mTextViewLibelleElement = null;
    private EditText mEditTextCommentElement = null;
    private Button mButtonClElementOK = null;
    private Button mButtonClElementNOK = null;
    private LinearLayout mLinearLayoutInfoClElementSel = null;
    private TextView mTextViewClElementNoSel = null;
    /* Les champs qui vont bien pour la checklist */
    private TextView mTextNbElmChekedOkTitle = null;
    /**
     * Value views for the three counters; onActivityCreated seeds them and updateGraph rewrites
     * them after each OK or NOK press.
     */
    private TextView mTextNbElmChekedOkValue = null;
    private TextView mTextNbElmChekedNOkTitle = null;
    private TextView mTextNbElmChekedNOkValue = null;
    private TextView mTextNbElmToCheckTitle = null;
    private TextView mTextNbElmToCheckValue = null;
    // View "Graphique".
    DecoView         mDecoView = null;
    // Series
    private int mSeries1Index;
    /**
     * Indices returned by addSeries in initGraph; updateGraph targets the NOK and OK arcs through
     * them, so initGraph must run first.
     */
    private int mSeries2Index;
    private int mSeries3Index;
    
    private final float[] mTrackBackWidth = {30, 60, 30, 40, 30};
    private final boolean[] mPie          = {false, false, false, false, true};
    private final int[] mTotalAngle       = {360, 360, 320, 260, 360};
    private final int[] mRotateAngle      = {0, 180, 180, 0, 270};
    
    /**
     * Nos écouteurs pour la vérification des éléments
     */
    public interface ShowElementToCheckCallback {
    	void onElementCheckOk();
    	void onElementCheckNOk();
    }
    /**
     * Check listeners; add and remove ignore duplicates and unknown entries.
     */
    private ArrayList<ShowElementToCheckCallback> mParent = new ArrayList<ShowElementToCheckFragment.ShowElementToCheckCallback>();
    public void addOneParent(ShowElementToCheckCallback l) {
        if (!mParent.contains(l))
            mParent.add(l);
    }
    public void removeOneParent(ShowElementToCheckCallback l) {
        if (mParent.contains(l))
            mParent.remove(l);
    }
    /**
     * Tells every listener, in registration order, that the selected element became OK.
     */
    private void onElementCheckOk() {
        for (ShowElementToCheckCallback tracker : mParent) {
            tracker.onElementCheckOk();
        }
    }
    /**
     * Tells every listener, in registration order, that the selected element became NOK.
     */
    private void onElementCheckNOk() {
        for (ShowElementToCheckCallback tracker : mParent) {
            tracker.onElementCheckNOk();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_show_cl_element, container,
                false);

        // The libelle
        mTextViewLibelleElement = (TextView) v.findViewById(R.id.textViewLibelleElement);
        // The comment
        mEditTextCommentElement = (EditText) v.findViewById(R.id.editTextCommentElement);
        // The Buton elem OK
        mButtonClElementOK = (Button) v.findViewById(R.id.buttonClElementOK);
        // The Buton elem NOK
        mButtonClElementNOK = (Button) v.findViewById(R.id.buttonClElementNOK);
        // The LinearLayout with the selected element info
        mLinearLayoutInfoClElementSel = (LinearLayout) v.findViewById(R.id.linearLayoutInfoClElementSel);
        // El element Selected ?
        mTextViewClElementNoSel = (TextView) v.findViewById(R.id.textViewClElementNoSel);
        
        // La view Graphique = The DecoView (The CircularAnimation View)
        mDecoView = (DecoView)v.findViewById(R.id.dynamicArcView);

        // Title and value pairs for the to-check, NOK and OK counters.
        mTextNbElmToCheckTitle  = (TextView)v.findViewById(R.id.textNbElmToCheckTitle);
        mTextNbElmToCheckValue  = (TextView)v.findViewById(R.id.textNbElmToCheckValue);
        mTextNbElmChekedNOkTitle = (TextView)v.findViewById(R.id.textNbElmChekedNOKTitle);
        mTextNbElmChekedNOkValue = (TextView)v.findViewById(R.id.textNbElmChekedNOKValue);
        mTextNbElmChekedOkTitle = (TextView)v.findViewById(R.id.textNbElmChekedOkTitle);
        mTextNbElmChekedOkValue  = (TextView)v.findViewById(R.id.textNbElmChekedOkValue);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
		// Arguments are optional; fromModule only changes when the key is present.
		if ((null != arguments) && arguments.containsKey("FROM_MODULE")) {
			fromModule = arguments.getInt("FROM_MODULE", -1);
        }
        // Get access to the parent activity
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);

        // Init champs 
        mTextViewClElementNoSel.setText(TextManager.getInstance().convert("Aucun élément sélectionné"));

        // Nettoie les fragments enfants précédents
        LibUtils.cleanChildFragments(getChildFragmentManager());

        /** Boutton Ok & Nok ***/
        mButtonClElementOK.setText(TextManager.getInstance().convert("OUI"));
        // Acts only when the element is not already OK, so a second press keeps the first check
        // date and sends no second notice. NOK is cleared before OK is set, so at most one flag is
        // on. With no element selected the dereference throws, the catch logs it and nothing
        // changes.
        mButtonClElementOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
						if(!mclElementSel.isElementOk()) {
								// On affiche OK
								mButtonClElementOK.setBackgroundResource(R.drawable.background_corner_button_valid_alralio);
								mButtonClElementNOK.setBackgroundResource(R.drawable.background_corner_button_neutre_alralio);
						        mclElementSel.setElementNOk(false);
								mclElementSel.setElementOk(true);
								mclElementSel.setDateVerif(new Date());
								// The comment currently in the box is saved together with the
								// mark.
								mclElementSel.setObservation(mEditTextCommentElement.getText().toString());
								// Notification
								onElementCheckOk();
								updateGraph();
						}
				}
				catch (Exception e) {
					LOG.error("Error in mButtonClElementOK Click : "+e.getMessage());
				}
			}
		});
        mButtonClElementNOK.setText(TextManager.getInstance().convert("NON"));
        // Mirrors the OK handler: acts only when the element is not already NOK, clears OK first,
        // stamps date and comment, notifies, then recounts.
        mButtonClElementNOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
						if(!mclElementSel.isElementNOk()) {
								// On affiche NOK
								mButtonClElementNOK.setBackgroundResource(R.drawable.background_corner_button_invalid_alralio);
								mButtonClElementOK.setBackgroundResource(R.drawable.background_corner_button_neutre_alralio);
						        mclElementSel.setElementOk(false);
						        mclElementSel.setElementNOk(true);
								mclElementSel.setDateVerif(new Date());
								mclElementSel.setObservation(mEditTextCommentElement.getText().toString());
								// Notification
								onElementCheckNOk();
								updateGraph();
						}
				}
				catch (Exception e) {
					LOG.error("Error in mButtonClElementNOK Click : "+e.getMessage());
				}
			}
		});

        // OnFocus
        mEditTextCommentElement.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Saves the comment when the box loses focus; skipped when no element is selected.
				if( hasFocus == false && mclElementSel != null ) {
					mclElementSel.setObservation(mEditTextCommentElement.getText().toString());
				}
			}
		});
        // OnChange
        TextWatcher mTextEditorWatcher = new TextWatcher() {  
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }  
            // Each text change, including the one setText makes in showClElementDetail, writes the
            // whole box content into the selected element's observation.
            public void onTextChanged(CharSequence s, int start, int before, int count) {  
   				mclElementSel.setObservation(mEditTextCommentElement.getText().toString());
            }  
   
            // Writes the same field again once the edit has settled.
            public void afterTextChanged(Editable s) {  
   				mclElementSel.setObservation(mEditTextCommentElement.getText().toString());
            }  
        };  
        mEditTextCommentElement.addTextChangedListener(mTextEditorWatcher);  


        // Series must exist before updateGraph sends events to their indices.
        initGraph();
        // Starts with the total as still to check and zero OK and NOK, and calls updateGraph only
        // for a non-empty list because it divides by the list size.
        mTextNbElmToCheckTitle.setText("À vérifier : ");
        mTextNbElmToCheckValue.setText(""+Global.cklElement.size());
        mTextNbElmChekedOkTitle.setText("OK : ");
        mTextNbElmChekedOkValue.setText("0");
        mTextNbElmChekedNOkTitle.setText("NOK : ");
        mTextNbElmChekedNOkValue.setText("0");
        if (Global.cklElement.size() > 0)
        	updateGraph();

	}
	

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
	
	// Notify activity when press back
	@Override
	public boolean onBackPressed() {
		// Retour standard
		return super.onBackPressed();
	}
	
	/**
	 * 
	 * @param obj2Show
	 */
	public void setElementSelected(CheckListElement obj2Show) {
		// A non-null element becomes the selection and its detail is shown; null clears the
		// selection and swaps the detail block for the no-selection label.
		if( (obj2Show != null) ) {
			// Le contenair
			mTextViewClElementNoSel.setVisibility(View.GONE);
			mLinearLayoutInfoClElementSel.setVisibility(View.VISIBLE);
			mclElementSel = obj2Show;
			// Load data
			showClElementDetail();
		}
		else {
			// Clearing the selection makes later focus changes skip saving the comment.
			mclElementSel = null;
			// pas d'élément
			mTextViewClElementNoSel.setVisibility(View.VISIBLE);
			// Le contenair
			mLinearLayoutInfoClElementSel.setVisibility(View.GONE);
		}
	}
	/**
	 * Charge les infos !
	 */
	private void showClElementDetail() {

		// Le libelle
        mTextViewLibelleElement.setText(mclElementSel.getLibelle());
        // Le commentaire
        mEditTextCommentElement.setText(mclElementSel.getObservation());

		// Le statut
        if( mclElementSel.isElementOk() ) {
        		// The OK flag is tested first, so an element with both flags shows green here
        		// while updateGraph counts it as NOK.
        		mButtonClElementOK.setBackgroundResource(R.drawable.background_corner_button_valid_alralio);
        		mButtonClElementNOK.setBackgroundResource(R.drawable.background_corner_button_neutre_alralio);
        } else if( mclElementSel.isElementNOk() ) {
    			mButtonClElementNOK.setBackgroundResource(R.drawable.background_corner_button_invalid_alralio);
    			mButtonClElementOK.setBackgroundResource(R.drawable.background_corner_button_neutre_alralio);
        } else {
        		// Unchecked elements show both buttons in the neutral style.
        		mButtonClElementOK.setBackgroundResource(R.drawable.background_corner_button_neutre_alralio);
        		mButtonClElementNOK.setBackgroundResource(R.drawable.background_corner_button_neutre_alralio);
        }

	}

	
    /**
     * DECO
     */
    protected float getDimension(float val) {
    	   // Converts a dp value to pixels with the display density; at density 2.0, 30 dp gives
    	   // 60 px.
    	   return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val,
    	         getResources().getDisplayMetrics());
    	 }

    private void initGraph() {

        // The blue to-check series fills its full 0 to 100 range from the start, forming the
        // background ring; the NOK and OK series start empty and hidden until updateGraph animates
        // them.
        SeriesItem incomingSeries = new SeriesItem.Builder(Color.parseColor("#01446f"))
        		.setRange(0, 100, 100)
                .setInitialVisibility(true)
                .setLineWidth(30)
                .setSeriesLabel(
                        new SeriesLabel.Builder("À vérifier")
                        .build())
                .setChartStyle(mPie[0] ? SeriesItem.ChartStyle.STYLE_PIE : SeriesItem.ChartStyle.STYLE_DONUT)
                .setCapRounded(false)
                .setShowPointWhenEmpty(false)
        		.build();

        // Series are added to-check, NOK, then OK; the stored indices keep the events in
        // updateGraph on the right arc.
        mSeries1Index = mDecoView.addSeries(incomingSeries);

        SeriesItem verifNokSeries = new SeriesItem.Builder(Color.parseColor("#ff5555"))
        		.setRange(0, 100, 0)
                .setInitialVisibility(false)
                .setLineWidth(30)
                .setSeriesLabel(
                        new SeriesLabel.Builder("NOK")
                        .build())
                .setCapRounded(false)
                .setShowPointWhenEmpty(false)
        		.build();
        		
        mSeries2Index = mDecoView.addSeries(verifNokSeries);

        SeriesItem verifOkSeries = new SeriesItem.Builder(Color.parseColor("#6ab08c"))
        		.setRange(0, 100, 0)
                .setInitialVisibility(false)
                .setLineWidth(30)
                .setSeriesLabel(
                        new SeriesLabel.Builder("OK")
                        .build())
                .setCapRounded(false)
                .setShowPointWhenEmpty(false)
        		.build();

                
        mSeries3Index = mDecoView.addSeries(verifOkSeries);

    }
    // Mise à jour du Graphique.
    private void updateGraph() {
    	try {
    		int incoming = 0;
    		int ichkedok = 0;
    		int ichkednok = 0;
    		int ichked = 0;
    		// An element flagged NOK is counted as NOK even if its OK flag is also set; elements
    		// with neither flag count as still to check.
    		for (CheckListElement clSel : Global.cklElement) {
    			if( clSel.isElementNOk() ) {
    				ichked++;
    				ichkednok++;
    			}
    			else if( clSel.isElementOk() ) {
        				ichked++;
        				ichkedok++;
        		}
    		}
    		// Integer division rounds each share down. Example: 7 elements with 2 OK and 1 NOK
    		// give percentOk 200/7 = 28 and percentNok 100/7 = 14, so the NOK arc goes to 42 and
    		// the OK arc to 28, leaving 14 points of red visible.
    		int percentOk = ((ichkedok*100) / Global.cklElement.size());
    		int percentNok = ((ichkednok*100) / Global.cklElement.size());

    		// La série NOK est dessinée sous la série OK : elle couvre OK + NOK
    		mDecoView.addEvent(new DecoEvent.Builder(percentNok + percentOk)
            .setIndex(mSeries2Index)
            .setDelay(100)
            .setDuration(1000)
            .build());

    	// Both arcs animate for 1000 ms after a 100 ms delay.
    	mDecoView.addEvent(new DecoEvent.Builder(percentOk)
            .setIndex(mSeries3Index)
            .setDelay(100)
            .setDuration(1000)
            .build());
        // total à verifier
    	incoming = (Global.cklElement.size() - ichked);
    	// MAJ labels
    	mTextNbElmChekedOkValue.setText(""+ichkedok);
    	mTextNbElmChekedNOkValue.setText(""+ichkednok);
    	// Remaining count is total minus checked; with the example above the labels read 2 OK, 1
    	// NOK and 4 to check.
    	mTextNbElmToCheckValue.setText(""+incoming);
        // MAJ graph
        if( Global.cklElement.size() == 0 ) 
      	    incoming = 0;
        else {
            incoming = ((100*incoming) / Global.cklElement.size());
        }


        } catch( Exception ex) {
            // Any failure, including division by zero on an empty list, is only logged and leaves
            // the labels as they were.
            LOG.error("updateGraph err "+ex.getMessage());
        }
    }


}
