/*
 * Pop-up dialog that lists strings, either as a plain vertical list or as a horizontal row of icon
 * entries. The factories put the texts, title, adapter type and (for icons) an icon list into the
 * arguments bundle, which the system keeps when it recreates the fragment. onAttach runs before
 * onCreateView, so the click handler is chosen before onCreateView builds the adapter with it.
 * onCreateView reads the bundle back, and only the ICON type adds the icon list and switches the
 * layout to horizontal.
 */
package fr.garrivex.pilotings.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.GenericPopupAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Dialog showing a list of strings, optionally with one icon per entry. Clicks go to the fragment
 * that showed it, or else to the activity, only if it implements the adapter's click handler.
 */
public class GenericPopUpWithList extends DialogFragment
{
	/**
	 * Argument keys written by the factories and read in onCreateView. KEY_CLICK_HANDLER is never
	 * written or read here.
	 */
	private static final String KEY_DISPLAY_LIST = "key_display_list";
	private static final String KEY_ICON_LIST = "key_icon_list";
	private static final String KEY_TYPE = "key_type";
	private static final String KEY_TITLE = "key_title";
	private static final String KEY_CLICK_HANDLER = "key_click_handler";

	/**
	 * Set from the arguments on each view creation rather than kept across recreation.
	 */
	private GenericPopupAdapter.AdapterType adapterType;
	private GenericPopupAdapter.GenericPopupAdapterOnClickHandler clickHandler;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// A plain Dialog with the transparent style. Its content is the view returned by
		// onCreateView.
		return new Dialog(getActivity(), R.style.DialogTransparent);
	}

	/**
	 * TEXT pop-up: no icon list is stored, and onCreateView only reads the icons for the ICON
	 * type.
	 */
	public static GenericPopUpWithList newInstance(ArrayList<String> displayList, String title)
	{
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(KEY_DISPLAY_LIST, displayList);
		bundle.putString(KEY_TITLE, title);
		bundle.putSerializable(KEY_TYPE, GenericPopupAdapter.AdapterType.TEXT);

		GenericPopUpWithList fragment = new GenericPopUpWithList();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Splits the map into two parallel lists. A LinkedHashMap iterates in insertion order, so the
	 * values and keys stay aligned; for example, {7→"A", 9→"B"} gives texts ["A","B"] and icons
	 * [7,9], and entry i shows icon i with text i.
	 */
	public static GenericPopUpWithList newInstance(LinkedHashMap<Integer, String> displayList, String title)
	{
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(KEY_DISPLAY_LIST, new ArrayList<>(displayList.values()));
		ArrayList<Integer> iconList = new ArrayList<>();
		iconList.addAll(displayList.keySet());
		bundle.putIntegerArrayList(KEY_ICON_LIST, iconList);
		bundle.putSerializable(KEY_TYPE, GenericPopupAdapter.AdapterType.ICON);
		bundle.putString(KEY_TITLE, title);

		GenericPopUpWithList fragment = new GenericPopUpWithList();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Context context)
	{
		// The fragment that showed the pop-up (through its child manager) takes the clicks before the
		// activity. A host without the handler leaves clickHandler null, and null is passed to the adapter.
		if (getParentFragment() instanceof GenericPopupAdapter.GenericPopupAdapterOnClickHandler)
		{
			clickHandler = (GenericPopupAdapter.GenericPopupAdapterOnClickHandler) getParentFragment();
		}
		else if (context instanceof GenericPopupAdapter.GenericPopupAdapterOnClickHandler)
		{
			clickHandler = (GenericPopupAdapter.GenericPopupAdapterOnClickHandler) context;
		}

		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_generic_popup_list, container, false);
		((TextView) view.findViewById(R.id.popup_title)).setText(getArguments().getString(KEY_TITLE));
		ArrayList<String> display = getArguments().getStringArrayList(KEY_DISPLAY_LIST);
		// Both factories always store the type. This line needs the arguments that only the
		// factories set.
		adapterType = (GenericPopupAdapter.AdapterType) getArguments().getSerializable(KEY_TYPE);
		GenericPopupAdapter adapter = new GenericPopupAdapter(clickHandler, adapterType);
		adapter.setTextList(display);
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.popup_recycler_view);
		// Tells the RecyclerView that its own size does not depend on the adapter content.
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		// TEXT keeps the LinearLayoutManager's default vertical orientation. ICON also needs the
		// icon list that only the map factory stores.
		if (adapterType == GenericPopupAdapter.AdapterType.ICON)
		{
			adapter.setIconList(getArguments().getIntegerArrayList(KEY_ICON_LIST));
			manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		}

		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);

		return view;
	}
}
