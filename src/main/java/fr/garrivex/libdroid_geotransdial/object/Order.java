/*
 * Describes one work order: ids and schedule strings copied from a FluxOrder, a list of
 * ContainerType entries that says which container actions are expected, and two Container lists
 * filled as containers are loaded or unloaded. containerToLoadExpected and
 * containerToUnloadExpected scan the type list for the actions REPRISE and DEPOSE. The getters
 * return the live lists, so callers that add or remove through them change the order itself. close
 * sets a flag that no method in this class resets.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxOrder;
import fr.garrivex.libdroid_geotransdial.flux.FluxOrderContainerType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Order implements Serializable, Cloneable{

	private int								orderId;
	private String							departmentName;
	private String 							startHour;
	private String 							endHour;
	private String 							startDate;
	private String 							day;
	/**
	 * Both exchange counts arrive as text in the flux and are stored here as parsed integers.
	 */
	private int								reusableContainerExchangeNumber;
	private int								singleUsageContainerExchangeNumber;
	private List<ContainerType> listContainerTypes = new ArrayList<ContainerType>();

	/**
	 * label and number come from the two-argument constructor or setters; the FluxOrder
	 * constructor sets only label, so number stays 0 there.
	 */
	private String							label					= "";
	private int								number					= 0;
	private boolean							closed					= false;
	private boolean							unexpected				= false;
	private ArrayList<Container>			containersToLoad		= new ArrayList<Container>();
	private ArrayList<Container>			containersToUnload		= new ArrayList<Container>();
	
	
	/**
	 * Leaves orderId and the exchange counts at 0, the schedule strings null, and the container
	 * type list empty.
	 */
	public Order(String label, int number){
		this.label = label;
		this.number = number;
	}
	
	public Order(){};
	
	/**
	 * Requires fluxOrder.getListContainerTypes() to be non-null, since the loop iterates it
	 * without a check. A null day becomes an empty string.
	 */
	public Order(FluxOrder fluxOrder){
		this.label = fluxOrder.getLabel();
		this.orderId = fluxOrder.getOrderId();
		this.departmentName = fluxOrder.getDepartmentName();
		this.startHour = fluxOrder.getStartHour();
		this.endHour = fluxOrder.getEndHour();
		this.startDate = fluxOrder.getStartDate();
		if(fluxOrder.getDay() != null ){
			this.day = fluxOrder.getDay();
		}else{
			this.day = "";
		}
		// A null or empty count becomes 0. Text such as "3" becomes 3, and non-numeric text makes
		// Integer.parseInt throw NumberFormatException out of the constructor.
		if(fluxOrder.getReusableContainerExchangeNumber()!=null && !fluxOrder.getReusableContainerExchangeNumber().equals("")){
			this.reusableContainerExchangeNumber = Integer.parseInt(fluxOrder.getReusableContainerExchangeNumber());	
		}else{
			this.reusableContainerExchangeNumber = 0;
		}
		if(fluxOrder.getSingleUsageContainerExchangeNumber()!=null && !fluxOrder.getSingleUsageContainerExchangeNumber().equals("")){
			this.singleUsageContainerExchangeNumber = Integer.parseInt(fluxOrder.getSingleUsageContainerExchangeNumber());
		}else{
			this.singleUsageContainerExchangeNumber = 0;
		}
		List<FluxOrderContainerType> listFluxContainerTypes =  fluxOrder.getListContainerTypes();
		// Each flux type is wrapped in a new ContainerType, and the flux order is kept.
		for(FluxOrderContainerType fluxContainerType : listFluxContainerTypes){
			ContainerType ct = new ContainerType(fluxContainerType);
			this.listContainerTypes.add(ct);
		}
	}
	
	public void addContainerToLoad(Container lConteneurs){
		getContainersToLoad().add(lConteneurs);
	}
	
	public void addContainerToUnload(Container lConteneurs){
		getContainersToUnload().add(lConteneurs);		
	}
	
	/**
	 * pos is an index into the list, not a container id. An index outside 0 to size-1 makes
	 * ArrayList.remove throw IndexOutOfBoundsException.
	 */
	public void removeContainerInToLoadList(int pos){
		getContainersToLoad().remove(pos);
	}
	
	public void removeContainerInToUnloadList(int pos){
		getContainersToUnload().remove(pos);
	}
	
	/**
	 * Returns true at the first type whose action is DEPOSE, and false for an empty list. Each
	 * type must have a non-null action, because equals is called on it.
	 */
	public boolean containerToUnloadExpected(){
		for(ContainerType containerType : listContainerTypes){
			if(containerType.getActionToDo().equals("DEPOSE")){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same scan as containerToUnloadExpected but for REPRISE. A list with one DEPOSE type and one
	 * REPRISE type makes both methods return true.
	 */
	public boolean containerToLoadExpected(){
		for(ContainerType containerType : listContainerTypes){
			if(containerType.getActionToDo().equals("REPRISE")){
				return true;
			}
		}
		return false;
	}
	
	public void close(){
		closed = true;
	}
	
	public void setUnexpected(boolean isUnexpected){
		this.unexpected = isUnexpected;
	}
	
	public boolean isUnexpected(){
		return unexpected;
	}

	public String getLabel(){
		return label;
	}

	public void setLabel(String label){
		this.label = label;
	}

	public int getNumber(){
		return number;
	}

	public void setNumber(int number){
		this.number = number;
	}

	public ArrayList<Container> getContainersToLoad(){
		return containersToLoad;
	}

	public ArrayList<Container> getContainersToUnload(){
		return containersToUnload;
	}

	/**
	 * @return the orderId
	 */
	public int getOrderId() {
		return orderId;
	}

	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	/**
	 * @return the departmentName
	 */
	public String getDepartmentName() {
		return departmentName;
	}

	/**
	 * @param departmentName the departmentName to set
	 */
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	/**
	 * @return the startHour
	 */
	public String getStartHour() {
		return startHour;
	}

	/**
	 * @param startHour the startHour to set
	 */
	public void setStartHour(String startHour) {
		this.startHour = startHour;
	}

	/**
	 * @return the endHour
	 */
	public String getEndHour() {
		return endHour;
	}

	/**
	 * @param endHour the endHour to set
	 */
	public void setEndHour(String endHour) {
		this.endHour = endHour;
	}

	/**
	 * @return the startDate
	 */
	public String getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return the day
	 */
	public String getDay() {
		return day;
	}

	/**
	 * @param day the day to set
	 */
	public void setDay(String day) {
		this.day = day;
	}

	/**
	 * @return the reusableContainerExchangeNumber
	 */
	public int getReusableContainerExchangeNumber() {
		return reusableContainerExchangeNumber;
	}

	/**
	 * @param reusableContainerExchangeNumber the reusableContainerExchangeNumber to set
	 */
	public void setReusableContainerExchangeNumber(int reusableContainerExchangeNumber) {
		this.reusableContainerExchangeNumber = reusableContainerExchangeNumber;
	}

	/**
	 * @return the singleUsageContainerExchangeNumber
	 */
	public int getSingleUsageContainerExchangeNumber() {
		return singleUsageContainerExchangeNumber;
	}

	/**
	 * @param singleUsageContainerExchangeNumber the singleUsageContainerExchangeNumber to set
	 */
	public void setSingleUsageContainerExchangeNumber(int singleUsageContainerExchangeNumber) {
		this.singleUsageContainerExchangeNumber = singleUsageContainerExchangeNumber;
	}

	/**
	 * @return the listContainerTypes
	 */
	public List<ContainerType> getListContainerTypes() {
		return listContainerTypes;
	}

	/**
	 * @param listContainerTypes the listContainerTypes to set
	 */
	public void setListContainerTypes(List<ContainerType> listContainerTypes) {
		// Stores the given list reference, which the two expected scans read from then on.
		this.listContainerTypes = listContainerTypes;
	}
	
	/**
	 * @param containersToLoad the containersToLoad to set
	 */
	public void setContainersToLoad(ArrayList<Container> containersToLoad) {
		this.containersToLoad = containersToLoad;
	}

	/**
	 * @param containersToUnload the containersToUnload to set
	 */
	public void setContainersToUnload(ArrayList<Container> containersToUnload) {
		this.containersToUnload = containersToUnload;
	}

	/**
	 * @return the closed
	 */
	public boolean isClosed() {
		return closed;
	}

}
