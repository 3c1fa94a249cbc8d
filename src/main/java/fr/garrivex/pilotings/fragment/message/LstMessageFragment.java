/*
 * Fragment listing every message from MessageManager, with a layout chosen by device type.
 * onCreateView only finds the views, and onActivityCreated sets the title bar and calls
 * initListMessages, which builds the adapter and wires row clicks. A click forwards the row id to
 * every registered LstMessageCallback and marks that row selected in the adapter. onMessageRead
 * refreshes the adapter from the list fetched at init.
 */
package fr.garrivex.pilotings.fragment.message;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.MessageManager;
import fr.garrivex.libdroid_geotransdial.object.Message;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.MessageAdapter;

import java.util.ArrayList;

public class LstMessageFragment extends FragmentAdapter {

		
	private ListView mListViewMessage;
	private LinearLayout mLinearLayoutEmptyView;
	private TextView mTextViewNoMessage;

	private MessageAdapter mMessageAdapter;
	private ArrayList<Message> mLstMessage;
	private MainActivity mAct;
	
	public interface LstMessageCallback {
		void onMessageSelected(long id);
	}
	
	/**
	 * Listeners for row clicks; addOneParent skips duplicates, and they are called in the order
	 * they were added.
	 */
	private ArrayList<LstMessageCallback> mParent = new ArrayList<LstMessageCallback>(); 
	
	public void addOneParent(LstMessageCallback parent){
		if (!mParent.contains(parent)){
			mParent.add(parent);
		}
	}
	
	public void removeOneParent(LstMessageCallback parent){
		if (mParent.contains(parent)){
			mParent.remove(parent);
		}
	}
	
	private void onMessageSelected(long id) {
		
		for (LstMessageCallback parent : mParent) {
			parent.onMessageSelected(id);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		

		View view = null;
		
		// CitiPAV devices and Geomobile devices with the Alralio theme share one layout; the rest
		// use the default layout.
		if (Global.isCitiPAVDevice() || Global.isGeomobileDeviceWithAlralioTheme()){
			view = inflater.inflate(R.layout.fragment_lst_message_citipav, container, false);
		}
		else{
			view = inflater.inflate(R.layout.fragment_lst_message, container, false);
		}
		
		mListViewMessage = (ListView) view.findViewById(R.id.listViewMessage);
		mLinearLayoutEmptyView = (LinearLayout) view.findViewById(R.id.emptyView);
		mTextViewNoMessage = (TextView) view.findViewById(R.id.textViewNoMessage);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		mAct = (MainActivity) getActivity();
		
		mAct.setLogoAndTitleBarState(null, true);
		
		initListMessages();
		
	}
		
	@Override
	public boolean onBackPressed() {
		
		// The adapter is null if initListMessages returned early, hence the check.
		if (mMessageAdapter != null){
			mMessageAdapter.removeFragmentsShowMessage();
		}
		
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void initListMessages(){
		
		// Returns when called before onCreateView has found the views, leaving the adapter null.
		if (mListViewMessage == null | mTextViewNoMessage == null){
			return;
		}
		
		// Fetched once here; onMessageRead reuses this same list and does not fetch again.
		mLstMessage = MessageManager.getInstance().getAllMessage();

		mMessageAdapter = new MessageAdapter(mAct, mLstMessage);
		
		mListViewMessage.setAdapter(mMessageAdapter);
		mListViewMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id comes from the adapter for that row; callbacks run before the row is
				// marked selected.
				onMessageSelected(id);
				mMessageAdapter.setSelectedMessagePosition(position);
			}
		});
		mListViewMessage.setDividerHeight(0);

		// ListView shows this layout in place of the rows while the adapter is empty.
		mListViewMessage.setEmptyView(mLinearLayoutEmptyView);
		
		mTextViewNoMessage.setText(TextManager.getInstance().convert("Aucun message"));
		
		// Preselects the first row, even when the list is empty.
		mMessageAdapter.setSelectedMessagePosition(0);
	}
	
	/**
	 * Needs initListMessages to have built the adapter, otherwise this throws a
	 * NullPointerException.
	 */
	public void onMessageRead(){
		
		mMessageAdapter.changeData(mLstMessage);
	}

	@Override
	public void onSaveInstanceState(Bundle saveInstanceState) {
		
		try {
			
			super.onSaveInstanceState(saveInstanceState);
			
			// Stores this fragment in the bundle under the class name; any failure is only logged.
			getActivity().getSupportFragmentManager().putFragment(saveInstanceState,
					LstMessageFragment.class.getName(), this);

		} catch (Exception e) {

			Log.e(LstMessageFragment.class.getSimpleName(), "saveInstanceState error : " + e.getMessage());
		}
	}

}
