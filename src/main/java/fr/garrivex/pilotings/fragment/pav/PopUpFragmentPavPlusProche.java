package fr.garrivex.pilotings.fragment.pav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.pilotings.R;

import java.util.ArrayList;

/**
 * Pop-up over the map listing the containers nearest to the truck, the nearest first. Type 2
 * shows the ten nearest. Touching one shows it on the map and closes the pop-up.
 */
public class PopUpFragmentPavPlusProche extends FragmentAdapter {

	public static final int POP_UP_DIX_PLUS_PROCHE = 2;

	public interface PopUpFragmentPavPlusProcheCallBack {
		void closePopUp();
		void showBavSelected(Bav bav, boolean moveMapTo);
	}

	private PopUpFragmentPavPlusProcheCallBack mParent;
	private int mTypeOfPopUp = -1;
	private final ArrayList<Bav> mLstBav = new ArrayList<>();

	public void setParent(PopUpFragmentPavPlusProcheCallBack parent) {
		mParent = parent;
	}

	public void setTypeOfPopUp(int typeOfPopUp) {
		mTypeOfPopUp = typeOfPopUp;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.popup_pav_plus_proche, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View v = getView();
		((TextView) v.findViewById(R.id.textViewPavPlusProcheTitle)).setText(
				TextManager.getInstance().convert("Contenants les plus proches"));

		mLstBav.clear();
		ArrayList<String> labels = new ArrayList<>();
		ArrayList<Bav> sorted = BavManager.getInstance().getAllBavSortByDistance();
		if (sorted != null) {
			int max = mTypeOfPopUp == POP_UP_DIX_PLUS_PROCHE ? Math.min(10, sorted.size()) : sorted.size();
			for (int i = 0; i < max; i++) {
				Bav bav = sorted.get(i);
				mLstBav.add(bav);
				labels.add(bav.getNom() + " - " + Math.round(BavManager.getInstance().GetDistanceOfBavByCurrentGPSPos(bav)) + " m");
			}
		}
		ListView listView = v.findViewById(R.id.listViewPavPlusProche);
		listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, labels));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mParent == null) return;
				mParent.showBavSelected(mLstBav.get(position), true);
				mParent.closePopUp();
			}
		});
		v.findViewById(R.id.buttonClosePavPlusProche).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mParent != null) mParent.closePopUp();
			}
		});
	}
}
