/*
 * Shows one checklist element as a single yes/no row with a comment field, driven through the
 * shared CheckListFDRState. The current element comes from the KEY_GROUP argument or from a
 * selection in the master list. Showing it sends the element's stored state back through
 * changeItemState, and the yes/no highlighting is repainted only from the onCheckListItemChanged
 * callback. Yes and no taps also go through changeItemState instead of touching the views, while
 * comment edits write straight into the selected element's observation. The container is created
 * in onCreateView, so the row can only be built after that.
 */
package fr.garrivex.pilotings.fragment.checklist.Group;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;
import fr.garrivex.pilotings.R;
import fr.alralio.components.commoncomponents.PaneFragment;
import fr.alralio.components.commoncomponents.masterdetails.Details;

import java.util.HashMap;

/**
 * Détail (elements feuilles) pour un groupe de checklist
 */
public class ChecklistStandartDetailFragment extends PaneFragment implements Details<String>, CheckListFDRState.ItemChangeListener {
    /**
     * The argument for passing the checklist group
     */
    public static final String KEY_GROUP = "key_group";
    /**
     * Set from the KEY_GROUP argument in onViewCreated, then by each selection in the master list.
     * It stays null if that argument is missing or has another type.
     */
    private CheckListElement group;
    /**
     * Vertical container created in onCreateView and handed back as content by createContentView;
     * it holds the single item row.
     */
    LinearLayout itemsContainer;
    private Logger LOG = LoggerFactory.getLogger(ChecklistStandartDetailFragment.class);
    /**
     * Comment field of the row; showClElementDetail writes into it, so the row must be inflated
     * before any element is shown.
     */
    private EditText mEditTextCommentElement = null;
    /**
     * The element the click handlers and the comment watcher act on; it must be set before the
     * user taps or types.
     */
    private CheckListElement mclElementSel = null;

    public ChecklistStandartDetailFragment() {
    }

    /**
     * Creates a model details instance
     *
     * @return The new instance
     */
    public static ChecklistStandartDetailFragment newInstance(CheckListElement clgroup) {
        Bundle args = new Bundle();
        ChecklistStandartDetailFragment r = new ChecklistStandartDetailFragment();
        args.putSerializable(KEY_GROUP, clgroup);
        r.setArguments(args);
        return r;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onSelectedId(String id, HashMap<String, Object> args) {
        // Parses the id as an integer (a non-numeric id throws NumberFormatException) and fetches
        // the group by that position, the same lookup the master list uses.
        group = CheckListFDRState.getInstance().getItem(Integer.valueOf(id), true);
        setTitle(group.getLibelle());
        setElementSelected(group);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The instanceof test is false for a missing argument, so group keeps its previous value.
        if(getArguments() != null && getArguments().get(KEY_GROUP) instanceof CheckListElement){
            group = (CheckListElement) getArguments().getSerializable(KEY_GROUP);
        }
        // Without a group no row is built, leaving the pane empty and untitled.
        if(group==null)
            return;
        // init  title
        setTitle(group.getLibelle());
        // The row is created before the element is selected because selection fills its comment
        // field.
        createChecklistItemView();
        // init list item value
        setElementSelected(CheckListFDRState.getInstance().getItem(String.valueOf(group.getIDElement())));
   }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container must exist before super.onCreateView runs, since createContentView simply
        // returns this field.
        itemsContainer = new LinearLayout(getContext());
        itemsContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        clp.setMargins(0, 0,0, 0);
         itemsContainer.setLayoutParams(clp);
        // The listener lives as long as the view and is removed in onDestroyView.
        CheckListFDRState.getInstance().addListener(this);

         return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        CheckListFDRState.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    protected View createContentView(ViewGroup container) {
        return itemsContainer;
    }

    /**
     * Crée l'IHM pour les éléments feuilles
     */
    private void createChecklistItemView() {
        // Builds the single row with tag "0"; the first argument is not used by the builder.
        View view=createChecklistItemView("0", "0");
        final TextView txtViewOui = (TextView) view.findViewById(R.id.text_item_state_yes);
        final TextView txtViewNon = (TextView) view.findViewById(R.id.text_item_state_no);
        // etats : 1 = oui, 2 = non, 3 = inconnu
         txtViewOui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only updates the shared state; the highlighting changes when the state
                // notifies onCheckListItemChanged.
                CheckListFDRState.getInstance().changeItemState(String.valueOf(mclElementSel.getIDElement()), 1, null, true);
            }
        });
        txtViewNon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckListFDRState.getInstance().changeItemState(String.valueOf(mclElementSel.getIDElement()), 2, null, true);
            }
        });
        view.setAlpha(1);
        itemsContainer.addView(view);


    }

    private View createChecklistItemView(String requestId, String tag) {
        // Inflated with attachToRoot false so that the caller adds it to the container itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.checklist_detail_std_item_view2, itemsContainer, false);
        view.setTag(tag);
         mEditTextCommentElement = (EditText) view.findViewById(R.id.editTextCommentElement);
        mEditTextCommentElement.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            /**
             * si commentaire, on met à jour la checkList Element pour le commentaire
             */
            @Override
            public void afterTextChanged(Editable s) {
                // Errors here, such as typing before any element is selected, are only logged. The
                // setText call in showClElementDetail also fires this watcher, writing the
                // observation back into the same element.
                try {
                        mclElementSel.setObservation(mEditTextCommentElement.getText().toString());

                }
                catch (Exception ex)
                {
                    Log.e("afterTextChanged", "error afterTextChanged observation text change event :"+ex.getMessage());
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        return view;
    }

    /**
     * met à jour l'affichage oui / non selon l'etat de l'element checkList
     */
    private boolean changeEtatElementChkl(String elementID, int etat, String obs) {
        // changer etat Element Checklist
 try {
        // The container is null before onCreateView; in that case nothing is repainted and false
        // is returned.
        if(itemsContainer==null)
            return false;

         // Looking up the ids on the container finds the views of the only row it holds.
         TextView txtViewOui = (TextView) itemsContainer.findViewById(R.id.text_item_state_yes);
        TextView txtViewNon = (TextView) itemsContainer.findViewById(R.id.text_item_state_no);
        txtViewOui.setVisibility(View.VISIBLE);
        txtViewOui.setTypeface(null, Typeface.BOLD);
            txtViewNon.setVisibility(View.VISIBLE);
            txtViewNon.setTypeface(null, Typeface.BOLD);
        // Activated marks the chosen answer and selected is always cleared: 1 activates yes, 2
        // activates no, and 3 clears both. Any other code returns after only the visibility and
        // bold style have been applied.
        switch (etat) {
            case 1:
                txtViewOui.setSelected(false) ;
                txtViewOui.setActivated(true) ;
                txtViewNon.setSelected(false) ;
                txtViewNon.setActivated(false) ;
                 break;
            case 2:
                txtViewOui.setSelected(false) ;
                txtViewOui.setActivated(false) ;
                txtViewNon.setSelected(false) ;
                txtViewNon.setActivated(true) ;
               break;
            case 3:
                txtViewOui.setSelected(false) ;
                txtViewOui.setActivated(false) ;
                txtViewNon.setSelected(false) ;
                txtViewNon.setActivated(false) ;
                break;
            default:
                return true;
        }
 }
 catch (Exception exc){
     // Failures such as an unbuilt row, where the lookups return null, are logged and the method
     // still returns true.
     LOG.error("changeEtatElementChkl error : " + exc.getMessage());
 }
         return true;
    }
    /**
     * notifiy to list element checkList, that state is change
     */
    @Override
    public boolean onCheckListItemChanged(CheckListElement element, int event, String observation){

       // The element id and the observation are ignored; any change notification repaints the
       // single row with the event code.
       changeEtatElementChkl(String.valueOf(element.getIDElement()), event, null);

        return true;
    }

    public void setElementSelected( CheckListElement clElement) {
        // A null argument clears the selection but leaves the row showing its last content.
        if(clElement!=null) {
            mclElementSel = clElement;
            showClElementDetail();
        }
        else {
            mclElementSel = null;
        }
    }

    private void showClElementDetail() {
        mEditTextCommentElement.setText(mclElementSel.getObservation());
        // Ok wins over blocked and maps to 1, blocked maps to 2, and neither maps to 3.
        // Re-publishing the stored state makes the state notify its listeners, which is how the
        // yes/no highlighting is brought into line.
        if(mclElementSel.isElementOk()||mclElementSel.isElementNOk()) {
            CheckListFDRState.getInstance().changeItemState(String.valueOf(mclElementSel.getIDElement()), mclElementSel.isElementOk() ? 1 : 2, null, true);
        }
        else {
            CheckListFDRState.getInstance().changeItemState(String.valueOf(mclElementSel.getIDElement()), 3, null, true);
        }

    }
}
