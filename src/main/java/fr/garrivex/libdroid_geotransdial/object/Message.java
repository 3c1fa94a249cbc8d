/*
 * Holds one text message with its identifiers, timestamps, read and sent flags, code and
 * acknowledgment text. The FluxMessage constructor and the two constructors that take no date
 * stamp mDateHeure with the current device time as dd/MM/yyyy HH:mm:ss in the default time zone;
 * every constructor sets mIsFromServer to true. markAsRead records a read time and raises both
 * mIsRead and mNeedSendReading together, and changeNeedSendReading is the only other method that
 * writes that second flag.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxMessage;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Message implements Serializable {

	private static final long	serialVersionUID	= 1L;
	
	/**
	 * The three ids stay -1 until a FluxMessage constructor or a setter gives them a value; the
	 * String fields start empty rather than null.
	 */
	private long				mID					= -1;
	private long				mIdBoitier			= -1;
	private long				mIdServer			= -1;
	private String				mMessage			= "";
	private String				mDateHeure			= "";
	private String				mDateHeureSend		= "";
	private String				mDateHeureRead		= "";
	private String				mFrom				= "";
	private String 				mCode				= "";
	private String 				mAck				= "";
	
	private boolean				mIsRead				= false;
	private boolean				mIsSend				= false;
	private boolean				mIsFromServer		= true;
	
	private boolean				mNeedSendReading	= false;
	
	/**
	 * Only mID and the text are taken from the arguments, so mIdBoitier and mIdServer keep -1.
	 */
	public Message(long ID, String mess){
		mID = ID;
		mMessage = mess;
		SimpleDateFormat dateParser = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		dateParser.setTimeZone(TimeZone.getDefault());
		mDateHeure = dateParser.format(new Date());
		mIsFromServer = true;
	}
	
	/**
	 * mDateHeureSend takes the flux's date text unchanged, while mDateHeure is the device time at
	 * construction, so the two can differ in both value and format.
	 */
	public Message(FluxMessage fluxMes) {
		this.mMessage = fluxMes.getMessage();
		this.mDateHeureSend = fluxMes.getDh();
		this.mID = fluxMes.getId();
		this.mIdBoitier = fluxMes.getIdBoitier();
		this.mIdServer = fluxMes.getIdServer();
		this.mFrom = fluxMes.getFrom();
		this.mCode = fluxMes.getCode();
		this.mAck = fluxMes.getAck();
		
		SimpleDateFormat dateParser = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		dateParser.setTimeZone(TimeZone.getDefault());
		this.mDateHeure = dateParser.format(new Date());
		this.mIsFromServer = true;
	}
	
	public Message(String mess) {
		mMessage = mess;
		
		SimpleDateFormat dateParser = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		dateParser.setTimeZone(TimeZone.getDefault());
		mDateHeure = dateParser.format(new Date());
		mIsFromServer = true;
	}
	
	/**
	 * The given date text is stored as is, with no parsing or format check, unlike the other
	 * constructors, which build it from the clock.
	 */
	public Message(String mess, String dateH) {
		mMessage = mess;
		mDateHeure = dateH;
		mIsFromServer = true;
	}

	public boolean isSend() {
		return mIsSend;
	}

	public void setIsSend(boolean mIsSend) {
		this.mIsSend = mIsSend;
	}
	
	public boolean isFromServer() {
		return mIsFromServer;
	}
	
	public void setIsFromServer(boolean mIsFromServer){
		this.mIsFromServer = mIsFromServer;
	}
	
	public long getID(){
		return mID;
	}
	
	public String getMessage(){
		return mMessage;
	}

	public String getDateHeure() {
		return mDateHeure;
	}
	
	public String getFrom(){
		return mFrom;
	}
	
	public boolean isRead(){
		return mIsRead;
	}
	
	public void setIsRead(boolean isRead){
		mIsRead = isRead;
	}
	
	public boolean needSendReading(){
		return mNeedSendReading;
	}
	
	/**
	 * Sets mNeedSendReading to the argument directly, so passing false clears the flag that
	 * markAsRead raised without changing mIsRead or the read time.
	 */
	public void changeNeedSendReading(boolean isReaded){
		mNeedSendReading = isReaded;
	}
	
	public String getDateHeureRead() {
		return mDateHeureRead;
	}
	
	public void setDateHeureRead(String dateHeureLue){
		mDateHeureRead = dateHeureLue;
	}
	
	/**
	 * The read time is requested from LibUtils with the pattern yyyy-MM-dd HH:mm:ss, not the
	 * dd/MM/yyyy pattern used for mDateHeure.
	 */
	public void markAsRead(){
		mDateHeureRead = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
		mIsRead = true;
		mNeedSendReading = true;
	}

	public String getDateHeureSend() {
		return mDateHeureSend;
	}
	
	/**
	 * Parses mDateHeureSend as yyyy-MM-dd HH:mm:ss and reformats it as dd/MM/yyyy HH:mm:ss, both
	 * in the default zone. For example, 14:05:09 on the ninth of a month comes back as 09/MM/yyyy
	 * 14:05:09.
	 */
	public String getFormatDateHeureSend() {
		String dateH = mDateHeureSend;
		try{
			SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        dateParser.setTimeZone(TimeZone.getDefault());
	        Date mDate = dateParser.parse(mDateHeureSend);
			SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			dateH = dateFormatter.format(mDate);
		}catch(ParseException e){}
		return dateH;
	}

	public void setDateHeureSend(String dateHeureSend) {
		this.mDateHeureSend = dateHeureSend;
	}

	public long getIdBoitier() {
		return mIdBoitier;
	}

	public void setIdBoitier(long idBoitier) {
		this.mIdBoitier = idBoitier;
	}

	public long getIdServer() {
		return mIdServer;
	}

	public void setIdServer(long idServer) {
		this.mIdServer = idServer;
	}


	/**
	 * @return the code
	 */
	public String getCode() {
		return mCode;
	}


	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		mCode = code;
	}


	/**
	 * @return the ack
	 */
	public String getAck() {
		return mAck;
	}


	/**
	 * @param ack the ack to set
	 */
	public void setAck(String ack) {
		mAck = ack;
	}

}
