/*
 * Gives the photo list a GDM-specific item layout and leaves loading and binding to the inherited
 * PhotoAdapter. The constructors only forward their arguments to the matching parent constructors.
 */
package fr.garrivex.pilotings.fragment.gdm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.garrivex.libdroid_appbasepackage.adapter.PhotoAdapter;
import fr.garrivex.pilotings.R;

import java.util.ArrayList;

public class MissionPhotoAdapter extends PhotoAdapter {

	public MissionPhotoAdapter(Context context, ArrayList<String> photoPaths,
			View view) {
		super(context, photoPaths, view);
	}

	public MissionPhotoAdapter(Context context, ArrayList<String> photoPaths,
			View view, int photoViewWidth, boolean fromLocalStorage) {
		super(context, photoPaths, view, photoViewWidth, fromLocalStorage);
	}
	
	@Override
	public PhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    // create a new view
	    View view = LayoutInflater.from(parent.getContext())
	            .inflate(R.layout.photo_item_gdm, parent, false);
	    // use the size limit when one is set
		PhotoAdapter.ViewHolder vh = null;
		// A max size of zero or below means no limit, so the plain holder is used. Any positive
		// value is passed to the holder.
		if (getMaxSize() > 0) {
			vh = new PhotoAdapter.ViewHolder(view, getMaxSize());
		} else {
			vh = new PhotoAdapter.ViewHolder(view);
		}
	    
	    return vh;
	}

}
