/*
 * Lets the user walk down a tree of Evenement objects and records an Anomalie once a leaf is
 * reached. The tree is shown either in one list fragment or in two side-by-side list fragments.
 * Both lists report each pick to onTypeAnoSelected, which appends the picked position and event to
 * two parallel path lists. It then either pushes the picked event's children into a list or, when
 * there are none, saves the anomaly. Speech results are matched against the shown labels and fed
 * into the same method, and onBackPressed walks the path back up in single-column mode. After a
 * save, the path is emptied and the lists return to the root level.
 */
package fr.garrivex.pilotings.fragment.ReleveTerrain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.AnomalieManager;
import fr.garrivex.libdroid_geotransdial.manager.EvenementManager;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.anomalie.DeclareAnomalieFragment;
import fr.garrivex.pilotings.fragment.anomalie.DeclareAnomalieSimpleFragment;

import java.util.ArrayList;

/**
 * 
 * 
 * Fragment d'une liste des différentes anomalies (niveau task) que l'user peut créer.
 * 
 */
public class SelectTypeAnomalieRltFragment extends FragmentAdapter implements ListAnomalieRltToShowFragment.LstTypeAnoCallback,PopUpConfirmEnrFragment.PopUpCallBack {
	// Déclarations
	// Bundle
	// Tag Courant
	private static final String CURRENT_FRAGMENT_SET = "typeanocurrentfragmentset";
	// Paramètre transmis pour la création d'une anomalie
	// Pour dire até l'appelant (qui a enclenché cet ecran), d'où il vient.
	// Il peut ne rien setter.
	public static final String FROM_WHERE = "FromWhere";
	
	public static final String TMP_ANO = "CreateAnomalieFragment.tmpAno";
	
	
	private Logger LOG = LoggerFactory.getLogger(SelectTypeAnomalieRltFragment.class);
	// Layout
	// Views
    private FrameLayout mFrameLayoutLstTypeAno1 = null, mFrameLayoutLstTypeAno2 = null;

    // Fragment qui affichera une liste
    private ListAnomalieRltToShowFragment mShowAnomalieFragment = null,mShowAnomalieFragment2 = null;

    // Data utiles
    //$noformat
    private ArrayList<Evenement> mListEvenement;
    /**
     * Path of picked positions, one per level, kept the same length as mLstChoiceOfEvenement;
     * onBackPressed replays it from the root list to rebuild the level above.
     */
    private ArrayList<Integer> mLstPosChoiceOfEvenement = new ArrayList<Integer>();
    private ArrayList<Evenement> mLstChoiceOfEvenement = new ArrayList<Evenement>(); 
    // -1 si pas de filtre
    private int mFilterAnoIdParent = -1; 
    /**
     * Read back from the saved state; a value of 1 forces a fresh first-column fragment instead of
     * reusing the one the fragment manager restored.
     */
    private int mCurrentFragmentSet = 0;
    //$format

    // Popup de confirmation
   private PopUpConfirmEnrFragment popUpFragment;

    // MainActivity
    MainActivity mAct = null;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_select_type_ano, container, false);
		// Get View
        mFrameLayoutLstTypeAno1 = (FrameLayout) v.findViewById(R.id.frameLayoutListTypeAno1);
        // Null when the inflated layout has no second frame, which switches every method below to
        // single-column behaviour.
        mFrameLayoutLstTypeAno2 = (FrameLayout) v.findViewById(R.id.frameLayoutListTypeAno2);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Get Act
		mAct = (MainActivity) getActivity();
		// Title bar
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Relevé terrain"), true);
    	
		// Récupérer les arguments
        getArguments();
        
         // Root level of the event tree; the first column is reset to this list after every save.
         mListEvenement = EvenementManager.getInstance().getListEvenement();
        if (savedInstanceState != null) {
            // On récupère le dernier fragment set courant
            // (cas dans lequel le fragment a été détruit, mais on le récréé avec l'objet détruit)
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            mShowAnomalieFragment = (ListAnomalieRltToShowFragment) fragmentManager
                                                              .getFragment(savedInstanceState, ListAnomalieRltToShowFragment.class.getName());
            mCurrentFragmentSet = savedInstanceState.getInt(SelectTypeAnomalieRltFragment.CURRENT_FRAGMENT_SET, 0);
        }
        
        
        
        // A restored fragment is reused only when one was found and the saved set is not 1.
        if ((mShowAnomalieFragment ==null )|| (mCurrentFragmentSet == 1) ) {
            mShowAnomalieFragment = new ListAnomalieRltToShowFragment();
        }
        // The place number (1 or 2) is what each list passes back as the place argument of
        // onTypeAnoSelected, telling it which column the pick came from.
        mShowAnomalieFragment.addOneParent(this);
        mShowAnomalieFragment.setLstEvenement(mListEvenement);
        mShowAnomalieFragment.setPlace(1);
        // call the second list to display events.
        if (mShowAnomalieFragment2 ==null  ) {
            mShowAnomalieFragment2 = new ListAnomalieRltToShowFragment();
            mShowAnomalieFragment2.addOneParent(this);
            mShowAnomalieFragment2.setPlace(2);
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayoutListTypeAno1, mShowAnomalieFragment, mShowAnomalieFragment.getTagForManager()).commit();
        // The second column is only attached in the two-column layout.
        if (mFrameLayoutLstTypeAno2 != null){
            transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayoutListTypeAno2, mShowAnomalieFragment2, mShowAnomalieFragment2.getTagForManager()).commit();
        
        // Auto-picks the first root event so the second column starts filled with its children;
        // roots without children leave it empty.
        if(!mListEvenement.isEmpty() && !mListEvenement.get(0).getLstSSEvenement().isEmpty()){
            onTypeAnoSelected(1,mListEvenement.get(0).getID(),0,mListEvenement.get(0));
        }
        
        }
	}

	
	@Override
        public boolean onBackPressed() {
	        if((mShowAnomalieFragment != null) &&  (mShowAnomalieFragment2 != null))
	        {
	            // In two-column mode back is never consumed here: the listeners are detached and
	            // the caller handles navigation.
	            if(mFrameLayoutLstTypeAno2 != null){
	            mShowAnomalieFragment.removeOneParent(this);
	            mShowAnomalieFragment2.removeOneParent(this);
	            return false;
	            }
	            
	            // Single-column mode: with a non-empty path, back shows the level where the last
	            // pick was made and consumes the event; with an empty path, it detaches and lets
	            // the caller navigate.
	            if(!mLstPosChoiceOfEvenement.isEmpty()){
	                if(mLstPosChoiceOfEvenement.size() ==1){
	                    
	                    mShowAnomalieFragment.setLstEvenement(mListEvenement);
	                
	                }else {
	                    Evenement ev = mListEvenement.get(mLstPosChoiceOfEvenement.get(0));
                        // Walks down from the root using every stored position except the last.
                        // Example: path [2,0,3] gives root[2] then its child 0, whose children are
                        // the list in which index 3 was picked.
                        for(int i =1 ; i< mLstPosChoiceOfEvenement.size()-1;i++){
                            if(ev.getLstSSEvenement() !=null && !ev.getLstSSEvenement().isEmpty()){
                                ev = ev.getLstSSEvenement().get(mLstPosChoiceOfEvenement.get(i));
                            }else {
                                break;
                            }
                            
                        }
                        mShowAnomalieFragment.setLstEvenement(ev.getLstSSEvenement());
	                }
                    
	                // Drops the last level from both parallel lists so they stay aligned with the
	                // list now shown.
	                mLstPosChoiceOfEvenement.remove(mLstPosChoiceOfEvenement.size()-1);
	                mLstChoiceOfEvenement.remove(mLstChoiceOfEvenement.size()-1);
	            return true;
	            }else {
	                mShowAnomalieFragment.removeOneParent(this);
	                mShowAnomalieFragment2.removeOneParent(this);
	            }
	        
	        
	        }
	        
	        
	       
	        
	        
	        return false;
	}
	
	  @Override
        public Class<?> whoIsPrevious() {
	      return super.whoIsPrevious();
        
        
    }

	// Callback de la reconnaissance vocale
	public void onSpeechRecognized(ArrayList<String> lstRes) {
                //$noformat
	       Evenement currentAno=null;
	       String lowerCased=null;
	       int place = 2;
	       ArrayList<Evenement> ar;
	       int index =0;
	       
	       // Candidates are tried in order, and the first exact case-insensitive label match ends
	       // the search.
	       for(String str : lstRes){
	           lowerCased = str.toLowerCase();
	           place = 2;
	           // The second column is searched first when it shows anything; otherwise only the
	           // first column is used and place becomes 1.
	           if((mShowAnomalieFragment2 !=null) &&  ((mShowAnomalieFragment2.getLstEvenement() != null) && (!mShowAnomalieFragment2.getLstEvenement().isEmpty()))){
	               ar = mShowAnomalieFragment2.getLstEvenement();
	           }else if(mShowAnomalieFragment != null){
	               ar = mShowAnomalieFragment.getLstEvenement();
	               place =1;
	           }else {
	               ar=null;
	           } 
	        for (Evenement ev : ar) {
                if (ev.getLibelle().toLowerCase().equals(lowerCased)) {
                    // indexOf returns the first equal element, which is the matched event unless
                    // the list holds equal duplicates before it.
                    index=ar.indexOf(ev);
                    currentAno = ev;
                    break;
                }
            }
	    if(currentAno !=null){
	        break;
	    }

	    // Falls back to the first column when the second had no match, so a spoken label from the
	    // parent level still selects it.
	    if((place != 1)){
	        ar = mShowAnomalieFragment.getLstEvenement();
	        for (Evenement ev : ar) {
	            if (ev.getLibelle().toLowerCase().equals(lowerCased)) {
	                index=ar.indexOf(ev);
	                currentAno = ev;
	                break;
	            }
	        }    
	        place =1;
	        if(currentAno !=null){
	            break;
	        }
	    }
	           
	       }
	       
	       

	        if (currentAno == null) {
	            // Aucune réponse trouvée au niveau 0 ni sur le niveau 1 , donc rien à faire
	        return;
	        }
	        
	    
	    // Routes the match through the same path as a tap, with place telling onTypeAnoSelected
	    // which column's list the index refers to.
	    onTypeAnoSelected(place,currentAno.getID(), index, currentAno);
	    
	    //$format
		
	}
	@Override
	public void onTypeAnoSelected(int place,long idano, int position, Evenement evenement) {
	    //$noformat
	    mLstPosChoiceOfEvenement.add(position);
	    mLstChoiceOfEvenement.add(evenement);
	        // The path entry is appended before any branch, so a leaf pick is included in the
	        // anomaly's sub-type list when it is saved.
	        if(mFrameLayoutLstTypeAno2 != null){
	            if(place==1){
	                // With two columns, a first-column pick replaces the earlier pick made at the
	                // same level of the path.
	                if(mLstPosChoiceOfEvenement.size() >=2){
	                    // On réinit, sinon, on cloneras les events.
	                    mLstPosChoiceOfEvenement.remove(mLstPosChoiceOfEvenement.size()-2);
	                    mLstChoiceOfEvenement.remove(mLstChoiceOfEvenement.size()-2);
	                }
	        
	        // The position indexes the first column's current list; an event with children fills
	        // the second column, and a leaf is saved.
	        ArrayList<Evenement> ar = mShowAnomalieFragment.getLstEvenement().get(position).getLstSSEvenement();
	        if(ar != null && !ar.isEmpty()){
	            mShowAnomalieFragment2.setLstEvenement(ar);
	        }else {
	            // Plus de sous-niveau : on enregistre le relevé
	            saveAnoAndBackToNivParent(evenement);
	        }
	        }else {
	            // A pick in the second column with children shifts that list into the first
	            // column, highlights the picked row there, and shows the children on the right,
	            // moving the two-column window one level deeper.
	            ArrayList<Evenement> ar = mShowAnomalieFragment2.getLstEvenement().get(position).getLstSSEvenement();
	            if(ar != null && !ar.isEmpty()){
	                mShowAnomalieFragment.setLstEvenement(mShowAnomalieFragment2.getLstEvenement());
	                mShowAnomalieFragment2.setLstEvenement(mShowAnomalieFragment2.getLstEvenement().get(position).getLstSSEvenement());
	                mShowAnomalieFragment.setSelectedPosition(position);
	            }else {
	                saveAnoAndBackToNivParent(evenement);
	            }
	        }
	        
	        
	    }else {
	        // Single-column mode replaces the only list with the picked event's children until a
	        // leaf is reached.
	        ArrayList<Evenement> ar = mShowAnomalieFragment.getLstEvenement().get(position).getLstSSEvenement();
	        if(ar != null && !ar.isEmpty()){
	        mShowAnomalieFragment.setLstEvenement(mShowAnomalieFragment.getLstEvenement().get(position).getLstSSEvenement());
	        
	        }else {
	            saveAnoAndBackToNivParent(evenement);
	        }
	            
	       
	    }
		
	}
	
	/**
	 * Returns the simple declaration fragment class for field surveys and the full declaration
	 * fragment class otherwise.
	 */
	protected Class<?> getDeclareAnoClass(boolean isReleveTerrain){
	    
	    Class<?> classz = null;
	    if (isReleveTerrain){
	        classz =DeclareAnomalieSimpleFragment.class;
	    }else{
	        classz =DeclareAnomalieFragment.class;
	    }
	    
	    return classz;
	        
	    
	    
	}
	
	@Override
        public android.view.animation.Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
	     try{   
                android.view.animation.Animation anim = null;
                // Only enter transitions that have an animation resource get a listener; every
                // other case uses the parent's animation.
                if (enter && nextAnim != 0) {
                    anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                    anim.setAnimationListener(new Animation.AnimationListener()
                    {
                        @Override
                        public void onAnimationStart(android.view.animation.Animation animation) {
                            SelectTypeAnomalieRltFragment.this.LOG.debug("Animation started.");
                            // Global flag raised for the whole enter animation and lowered again
                            // in onAnimationEnd.
                            Global.animationInProgress =true;
                        }
    
                        @Override
                        public void onAnimationRepeat(android.view.animation.Animation animation) {
                            SelectTypeAnomalieRltFragment.this.LOG.debug("Animation repeating.");
                        }
    
                        @Override
                        public void onAnimationEnd(android.view.animation.Animation animation) {
                            SelectTypeAnomalieRltFragment.this.LOG.debug("Animation ended.");
                            Global.animationInProgress =false;
                        }
                    });
                } else {
                    anim = super.onCreateAnimation(transit, enter, nextAnim);
                }
                return anim;
	     }catch(Exception exc){
	      // Any failure while loading the animation falls back to the parent's animation, and to
	      // no animation at all if that also throws.
	      LOG.error("erreur animation " + exc.getMessage());
	      try{
		return super.onCreateAnimation(transit, enter, nextAnim);
	      }catch(Exception exc1){
		return null;
	      }
	     }
                
        }
        //$noformat
	private void showPopUp(){
	 popUpFragment = new PopUpConfirmEnrFragment();
     popUpFragment.setParent(this);
     popUpFragment.setMessageToShow("L'anomalie vient d'être enregistrée");
     popUpFragment.setTitleText("Confirmation enregistrement");
	    
	}
        /**
         * Builds the anomaly from the device id and client id, the current GPS position, the full
         * chosen path and the leaf's code and type, saves it, then resets the selection to the
         * root.
         */
        private void saveAnoAndBackToNivParent(Evenement lastEv) {
           // create an ano
           Anomalie anomalie = AnomalieManager.getInstance().createNewAnomalie(Global.sImei, Global.sClient.getClientID()+"");
           // The GPS latitude and longitude are strings and are parsed to doubles here.
           anomalie.setLat(Double.parseDouble(Gps.getInstance().getLattitude()));
           anomalie.setLon(Double.parseDouble(Gps.getInstance().getLongitude()));
           anomalie.setLstSubType(mLstChoiceOfEvenement);
           anomalie.setCodeAnoClient(lastEv.getCode());
           anomalie.setType(lastEv.getType());
           // The timestamp is formatted with the pattern yyyy-MM-dd HH:mm:ss.
           anomalie.setDate(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
           AnomalieManager.getInstance().saveAnomalie(anomalie);
           
           Toast.makeText(mAct, TextManager.getInstance().convert("Relevé enregistré"), Toast.LENGTH_SHORT).show();
          
         
           
        // Then, raz everything
           mLstPosChoiceOfEvenement.clear();
           mLstChoiceOfEvenement.clear();
           // Reset the selected color
           mShowAnomalieFragment.razSelectionItem();
           // The first column returns to the root list, with its highlight cleared by the line
           // above.
           mShowAnomalieFragment.setLstEvenement(mListEvenement);
           if(mFrameLayoutLstTypeAno2 != null){
               // In two-column mode the first root is re-picked automatically, as at start-up, so
               // the second column shows its children again.
               if(!mListEvenement.isEmpty()){
                if(!mListEvenement.get(0).getLstSSEvenement().isEmpty()){
                    onTypeAnoSelected(1,mListEvenement.get(0).getID(),0,mListEvenement.get(0));
                }else {
                    // An empty list clears the second column when the first root has no children.
                    ArrayList<Evenement> lstEvenement = new ArrayList<Evenement>();
                    mShowAnomalieFragment2.razSelectionItem();
                    mShowAnomalieFragment2.setLstEvenement(lstEvenement);
                }
               }
           }
         
        }
    /**
     * The popup callback requires this method, and here nothing is done when the popup closes.
     */
    @Override
    public void closePopUp() {
        // Rien à faire
    }
	
	
}
