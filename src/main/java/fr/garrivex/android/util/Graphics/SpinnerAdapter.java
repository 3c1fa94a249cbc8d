/*
 * Array adapter for a Spinner that shows each string in the platform's simple spinner item layout.
 * Both the closed view and the drop-down rows read from the items array and apply the same
 * textSize field.
 */
package fr.garrivex.android.util.Graphics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class SpinnerAdapter
	extends ArrayAdapter<String>
{
	String[] items = new String[]{};
	private int textSize = 40;
	Context	context;

	public SpinnerAdapter(Context context, int arrayResourceId, int textViewResourceId)
	{
		super( context, textViewResourceId, context.getResources().getStringArray( arrayResourceId ) );
		// items comes from the same resource as the list given to super, so positions in both line
		// up.
		items = context.getResources().getStringArray( arrayResourceId );
		this.context = context;
	}

	public SpinnerAdapter(Context context, int textViewResourceId, String[] objects)
	{
		super(context, textViewResourceId, objects);

		items = objects;
		this.context = context;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is reused as it is; a new row is inflated only when none is passed in.
		if ( convertView == null )
		{
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
		tv.setText(items[position]); // items == your data source
		// setTextSize with a single number uses scaled pixels, so the default of 40 means 40 sp.
		tv.setTextSize(textSize);
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if ( convertView == null )
		{
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
		tv.setText(items[position]); // items == your data source
		tv.setTextSize(textSize);
		return convertView;
	}

	public void setSpinnerTextSize(int i)
	{
		textSize = i;
	}

	public int getSpinnerTextSize()
	{
		return textSize;
	}
}
