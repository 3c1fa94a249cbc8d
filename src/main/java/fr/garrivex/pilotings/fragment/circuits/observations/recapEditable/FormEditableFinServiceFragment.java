/*
 * Left pane of the end-of-service recap. It builds a form of config items from the initial values
 * held in RecapFinServiceState and reports each answered question back to that state. onCreateView
 * creates an ElementsContainerView with a ConfigViewFactory and adds it to the bound container.
 * onViewCreated then formats the driver and crew names and the service time span, adds the
 * observation and kilometre fields, and hands the items to the container. Each answer goes through
 * onAnswer to checkIfNeedToUpdateInfo, so the state object decides which keys count as updated.
 * The values read here are the ones RecapFinServiceFragment.setInitialValue stores.
 */
package fr.garrivex.pilotings.fragment.circuits.observations.recapEditable;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;
import fr.alralio.components.commoncomponents.config.ConfigItem;
import fr.alralio.components.commoncomponents.config.ConfigViewFactory;
import fr.alralio.components.commoncomponents.form.Answer;
import fr.alralio.components.commoncomponents.form.BaseAnswerView;
import fr.alralio.components.commoncomponents.form.BaseQuestionView;
import fr.alralio.components.commoncomponents.form.ElementsContainerView;
import fr.alralio.components.commoncomponents.form.Question;

import java.util.ArrayList;
import java.util.List;

public class FormEditableFinServiceFragment extends Fragment implements BaseQuestionView.AnswerCallback
{
	/**
	 * ButterKnife binds this in onCreateView, and the unbinder clears it in onDestroyView.
	 */
	@BindView(R.id.recapFormContainer)
	ViewGroup recapFormContainer;
	ElementsContainerView formContainer;
	/**
	 * Rebuilt on each onViewCreated. It is cleared first so that a recreated view does not add the
	 * items twice.
	 */
	private ArrayList<ConfigItem> recapFields = new ArrayList<>();
	private Unbinder unbinder;

	public ElementsContainerView getFormContainer()
	{
		return formContainer;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recap_finservice_form, container, false);
		unbinder = ButterKnife.bind(this, rootView);

		// Utiliser ConfigViewFactory pour afficher les éléments du formulaire
		formContainer = new ElementsContainerView(getContext(), new ConfigViewFactory());

		// Converts 16dp to pixels for the current screen density; at density 2.0 this gives 32 px
		// on each side.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		formContainer.setPadding(padding, padding, padding, padding);
		recapFormContainer.addView(formContainer);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);


		// Both default to empty strings, so the label items show blank text when no driver or no
		// crew member is selected.
		String rippeur = "";
		String chauffeur = "";

		// The key EQUIPCOND holds an Equipier, and its display text is the last name, a space and
		// the first name.
		Equipier conducteur = (Equipier) RecapFinServiceState
				.getInstance()
				.getValeurInitialByKey("EQUIPCOND");

		if (conducteur != null)
		{
			chauffeur = conducteur.getNom() + " " + conducteur.getPrenom();
		}

		ArrayList<Equipier> listRippeurs = (ArrayList<Equipier>) RecapFinServiceState.getInstance()
				.getValeurInitialByKey("EQUIPRIP");

		// Builds a comma-separated list. For example, members ("X","Y") and ("Z","") give "X Y,
		// Z".
		for (Equipier item : listRippeurs)
		{
			if (!rippeur.isEmpty())
			{
				rippeur += ", ";
			}
			rippeur += item.getNom() + "";
			// The first name is appended only when it is non-null and non-empty, so no trailing
			// space appears.
			if (item.getPrenom() != null && !item.getPrenom().isEmpty())
			{
				rippeur += " " + item.getPrenom();
			}
		}

		// The duration label shows the service start time and the current time, both as HH:mm:ss,
		// for example "07:30:00 - 12:15:42".
		String from = LibUtils.getStringDate(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().getDateDebService(),"HH:mm:ss");
		String to = LibUtils.getStringDate("HH:mm:ss");
		// The observation uses the id OBSC, the same key that generateCommande in
		// RecapFinServiceFragment maps to the circuit observation.
		ConfigItem obsItem = new ConfigItem("OBSC", "Observations", "long_text", (String) RecapFinServiceState.getInstance().getValeurInitialByKey("OBSC"));
		obsItem.addValidator(new ConfigItem.Validator()
		{
			// Null or up to 200 characters passes. A 201-character entry fails, with the message
			// from getErrorString.
			int maxCharacter = 200;
			@Override
			public boolean isValid(String value) {
				return value == null || value.length() <= maxCharacter; // Verifica que a entrada não exceda 200 caracteres
			}

			@Override
			public String getErrorString() {
				return "Nombre de caractère maximum atteint ("+maxCharacter+")";
			}
		});

		recapFields.clear();
		recapFields.add(obsItem);
		recapFields.add(new ConfigItem("KMA", "Kilométrage d'arrivée (km)", "number", (String) RecapFinServiceState.getInstance().getValeurInitialByKey("KMA")));
		recapFields.add(new ConfigItem("KMD", "Kilométrage de départ (km)", "number", (String) RecapFinServiceState.getInstance().getValeurInitialByKey("KMD")));
		// Crew, driver and duration are label items, built from the strings formatted above.
		recapFields.add(new ConfigItem("EQUIPRIP", "Rippeurs", "label", rippeur));
		recapFields.add(new ConfigItem("EQUIPCOND", "Chauffeur", "label", chauffeur));

		recapFields.add(new ConfigItem("TIMETRN", "Durée de la tournée", "label", from + " - "+ to));

		// The callback is set before the elements, and it routes every answer to onAnswer.
		formContainer.setAnswerCallback(this);
		// A shallow copy is passed, so later clear and add calls on recapFields do not change the
		// list the container holds.
		formContainer.setElements((List) recapFields.clone());

	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The unbinder is null when onCreateView never ran, and then there is nothing to unbind.
		if (unbinder != null)
		{
			unbinder.unbind();
		}
	}

	@Override
	public boolean onAnswer(Question question, BaseQuestionView questionView, Answer answer,
	                        BaseAnswerView answerView)
	{
		// Every answer's id and current value is forwarded; RecapFinServiceState compares it with
		// the initial value.
		RecapFinServiceState.getInstance().checkIfNeedToUpdateInfo(question.getId(), question.getValue());
		return false;
	}

	/**
	 * Linear search by id. It returns the first match, or null when no item has that id.
	 */
	private ConfigItem getConfigItem(String id)
	{
		for (ConfigItem item : recapFields)
		{
			if (item.getId().equals(id))
			{
				return item;
			}
		}
		return null;
	}

	@Override
	public boolean onDiscardAnswer(Question question, BaseQuestionView questionView, Answer answer,
	                               BaseAnswerView answerView)
	{
		// Discarded answers are not forwarded to the recap state.
		return false;
	}
}
