package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.object.Message;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.message.ShowMessageFragment;

import java.util.ArrayList;

/**
 * an adapter for Message which takes a list of messages to generate a view
 */
public class MessageAdapter extends BaseAdapter {
	private Logger LOG = LoggerFactory.getLogger(MessageAdapter.class);

	/** The activity context */
	private Context					mContext;
	/** The data (must be an Message) */
	private ArrayList<Message>		mData;

	private Drawable 				mDrawableReaded;
	private Drawable 				mDrawableUnreaded;
	private Drawable 				mDrawableSelected;

	private int						mSelectedMessagePosition = -1;

	private ArrayList<ShowMessageFragment> listFragmentsMessageDetails;


	/**
	 * Class MessageItemViewHolder use for contains the view datas ( TextView ...)
	 */
	public class MessageItemViewHolder {
		TextView		tvDH, tvContent;
		ImageView		ivState;
		LinearLayout	linearLayoutMessageDetails;
	}

	/**
	 * Constructor
	 * @param context view context
	 * @param data a list of Message to create the view
	 */
	public MessageAdapter (Context context, ArrayList<Message> data) {
		mContext 	= context;
		mData		= data;

		listFragmentsMessageDetails = new ArrayList<ShowMessageFragment>();

		//Pictos
		if( (DeviceConfigHelper.getInstance().getAppIconAndNameThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) && Global.getIsPilotingSmartphone()){
			mDrawableReaded 	= mContext.getResources().getDrawable(R.drawable.readed);;
			mDrawableUnreaded 	= mContext.getResources().getDrawable(R.drawable.unreaded);;
			mDrawableSelected   = mContext.getResources().getDrawable(R.drawable.picto_oeil);
		}else if(Global.getIsPilotingSmartphone()){
			mDrawableReaded 	= mContext.getResources().getDrawable(R.drawable.readed);
			mDrawableUnreaded 	= mContext.getResources().getDrawable(R.drawable.unreaded);
			mDrawableSelected   = mContext.getResources().getDrawable(R.drawable.picto_oeil);
		}else{
			mDrawableReaded = LibUtils.getDrawable(context, R.attr.iconMailReceiveAndRead);
			mDrawableUnreaded = LibUtils.getDrawable(context, R.attr.iconMailReceive);
		}
	}

	/**
	 * Method used to notify the change in data
	 * @param data a list of Message
	 */
	public void changeData(ArrayList<Message> data) {
		try {
			mData = data;
			notifyDataSetChanged();
		} catch (Exception e) {
			LOG.error("Exception MessageAdapter changeData"+ e.getMessage());
		}
	}

	public void setSelectedMessagePosition(int messagePosition) {
		try {
			mSelectedMessagePosition = messagePosition;
			notifyDataSetChanged();
		} catch (Exception e) {
			LOG.error("Exception MessageAdapter setSelectedMessagePosition"+ e.getMessage());
		}
	}

	/**
	 * count override method
	 */
	@Override
	public int getCount() {
		return mData.size();
	}

	/**
	 * getItem override method
	 */
	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * getItemId override method
	 */
	@Override
	public long getItemId(int position) {
		return mData.get(position).getID();
	}

	/**
	 * getView override method
	 * will create the view for each list item
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			MessageItemViewHolder _messageItemViewHolder = new MessageItemViewHolder();

			//check to see if the reused view is null.
			if (convertView == null){
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.lst_message_item, null);
			}

			Message _msg = mData.get(position);

			_messageItemViewHolder.tvDH = (TextView)convertView.findViewById(R.id.textViewDateHeureMess);
			_messageItemViewHolder.tvContent = (TextView)convertView.findViewById(R.id.textViewContentMess);
			_messageItemViewHolder.ivState  = (ImageView)convertView.findViewById(R.id.imageViewMessage);

			/*
			 * Show Message data
			 */
			String datetime = _msg.getDateHeure() + " - " + _msg.getFrom();

			_messageItemViewHolder.tvDH.setText(datetime);
			_messageItemViewHolder.tvContent.setText(_msg.getMessage());

			TypedValue typedValue = new TypedValue();
			mContext.getTheme().resolveAttribute(R.attr.colorTextDefault, typedValue, true);

			//Personnalisation Icon du message (Lu, Non lu, envoyé, en attente d'envoi ...)
			if(_msg.isFromServer()){
				if(_msg.isRead()){
					mDrawableReaded.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);

					_messageItemViewHolder.ivState.setImageDrawable(mDrawableReaded);
				}else{
					mDrawableUnreaded.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);

					_messageItemViewHolder.ivState.setImageDrawable(mDrawableUnreaded);
				}
			}else if(_msg.isSend()){
				_messageItemViewHolder.ivState.setImageDrawable(LibUtils.getDrawable(mContext, R.attr.iconMailSend));
			}else{ //en cours d'envoi
				_messageItemViewHolder.ivState.setImageDrawable(LibUtils.getDrawable(mContext, R.attr.iconMailSending));
			}

			if(_msg.isRead()){
				_messageItemViewHolder.tvContent.setTypeface(null, Typeface.NORMAL);
			}else{
				_messageItemViewHolder.tvContent.setTypeface(null, Typeface.BOLD);
			}

			if(mSelectedMessagePosition == position) {
				if(Global.isCitiPAVDevice()) {
					convertView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_citipav_primary));
				}
			} else {
				// sinon fond du thème, ou blanc par défaut
				if(mContext.getTheme().resolveAttribute(R.attr.colorBackgroundClear, typedValue, true)) {
					convertView.setBackgroundColor(typedValue.data);
				} else {
					convertView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
				}
			}
		} catch (Exception e) {
			LOG.error("Exception MessageAdapter getView"+ e.getMessage());
			if (convertView == null) {
				convertView = new View(mContext);
			}
		}

		//this method must return the view corresponding to the data at the specified position.
		return convertView;
	}

	public void removeFragmentsShowMessage() {
		if(listFragmentsMessageDetails == null) {
			return;
		}

		for(ShowMessageFragment fragment : listFragmentsMessageDetails) {
			if(fragment != null) {
				fragment.onBackPressed();
				((MainActivity)mContext).getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
			}
		}

		listFragmentsMessageDetails.clear();
	}
}
