/*
 * Builds the navigation drawer. It lists the modules with ID 6 or 10 from ModuleManager, then
 * three fixed entries. Each row tap and the "Retour" label report an int ID to the host activity
 * through NavigationDrawerCallback. onCreateView must run before onActivityCreated, because the
 * latter uses the views it finds.
 */
package fr.garrivex.pilotings.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.DrawerModuleAdapter;
import fr.garrivex.pilotings.manager.ModuleManager;

import java.util.ArrayList;

public class NavigationDrawerFragment extends FragmentAdapter {
	
    /**
     * Sent when the back label is tapped. It is negative, so it cannot match the fixed entry IDs 1
     * to 3 or the kept module IDs 6 and 10.
     */
    public static final int KEY_BACK_PRESSED = -1;
    /**
     * IDs 1 to 3 are given to the synthetic Module entries built in onActivityCreated. The host
     * tells them apart from real modules by these values.
     */
    public static final int ID_END_CIRCUS = 1;
    public static final int ID_END_SERVICE = 2;
    public static final int ID_GOTO_TRONCON = 3;
    
	/**
	 * Widget gérant le Drawer
	 */
	
	private ListView mListView;
	private TextView mTextViewBack;
	
	/**
	 * This list is cleared and refilled with the modules and the three fixed entries on each
	 * onActivityCreated call on the same instance.
	 */
	private ArrayList<fr.garrivex.pilotings.object.Module> listModule = new ArrayList<fr.garrivex.pilotings.object.Module>();
	
	/**
	 * Rebuilt on each onActivityCreated call, wrapping listModule.
	 */
	private DrawerModuleAdapter moduleAdapter = null;

	/**
	 * Initialisation
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_navigation_drawer,
				container, false);
		
		mListView = (ListView) view.findViewById(R.id.listViewNavigationDrawer);
		mTextViewBack = (TextView)view.findViewById(R.id.textViewBack);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Without clearing, a repeated call would append the modules and fixed entries a second
		// time.
		listModule.clear();
		// seuls les modules 6 et 10 sont repris dans le drawer
		for (fr.garrivex.pilotings.object.Module module : 
			ModuleManager.getInstance().getAllModule()) {
			if (module.getID() == 6 || 
				module.getID() == 10)
			listModule.add(module);
		}
		
		// Each fixed entry gets empty lists and the same icon, so only its ID and label tell it
		// apart.
		fr.garrivex.pilotings.object.Module moduleCircuCim = new fr.garrivex.pilotings.object.Module(ID_END_CIRCUS, TextManager.getInstance().convert("Fin de circuit"), new ArrayList<String>(), new ArrayList<fr.garrivex.pilotings.object.Module>());
		moduleCircuCim.setIcon(getActivity().getResources().getDrawable(R.drawable.ic_module_activity));
		listModule.add(moduleCircuCim);
		
		fr.garrivex.pilotings.object.Module moduleService = new fr.garrivex.pilotings.object.Module(ID_END_SERVICE, TextManager.getInstance().convert("Fin de service"), new ArrayList<String>(), new ArrayList<fr.garrivex.pilotings.object.Module>());
		moduleService.setIcon(getActivity().getResources().getDrawable(R.drawable.ic_module_activity));
		listModule.add(moduleService);
		
		fr.garrivex.pilotings.object.Module moduleGoTroncon = new fr.garrivex.pilotings.object.Module(ID_GOTO_TRONCON, TextManager.getInstance().convert("Aller vers tronçon"), new ArrayList<String>(), new ArrayList<fr.garrivex.pilotings.object.Module>());
		moduleGoTroncon.setIcon(getActivity().getResources().getDrawable(R.drawable.ic_module_activity));
		// Kept in the list but marked disabled.
		moduleGoTroncon.setIsEnable(false);
		listModule.add(moduleGoTroncon);

		// on instancie l'adapteur
		moduleAdapter = new DrawerModuleAdapter(getActivity(), listModule);

		mListView.setAdapter(moduleAdapter);
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Forwards the adapter-reported row id, narrowed to int, rather than the position. The
			// cast throws ClassCastException if the host activity does not implement
			// NavigationDrawerCallback.
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {
				((NavigationDrawerCallback) getActivity()).onDrawerModuleSelected((int)id);
			}
		});
		
		mTextViewBack.setText(TextManager.getInstance().convert("Retour"));
		// Same callback path as the rows, so the host handles back and module choices in one
		// method.
		mTextViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((NavigationDrawerCallback) getActivity()).onDrawerModuleSelected(KEY_BACK_PRESSED);
			}
		});
		// Padding in pixels between the label text and any compound drawable set on it.
		mTextViewBack.setCompoundDrawablePadding(20);
	}

	/**
	 * Callbacks interface that all activities using this fragment must
	 * implement.
	 */
	public static interface NavigationDrawerCallback {
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onDrawerModuleSelected(int idModule);
	}
}
