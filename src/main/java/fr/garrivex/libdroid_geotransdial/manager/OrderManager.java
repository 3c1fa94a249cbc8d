package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;

import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.object.Order;

import java.util.ArrayList;

/**
 * Gestionnaire des commandes<br>
 * A utiliser en Singleton
 * @see Manager
 */
public class OrderManager extends Manager {

	//============================================================
	//	 Fields
	//============================================================
	public static ArrayList<Order>		ordersList 	= new ArrayList<>();
	/**
	 * -1 means no order is selected. Other values are indexes into ordersList.
	 */
	public int lastOrderSelected = -1;
	//============================================================
	// Constructors
	//============================================================
	private OrderManager() {}

	//============================================================
	// Getter & Setter
	//============================================================
	/**
	 * Retrieve the static instance of OrderManager
	 */
	static public OrderManager getInstance() {
		// Lazy creation with a double check under a class lock, keyed by OrderManager.class in
		// INSTANCES_MAP.
		if (!INSTANCES_MAP.containsKey(OrderManager.class)) {
			synchronized (OrderManager.class) {
				if (!INSTANCES_MAP.containsKey(OrderManager.class)) {
					INSTANCES_MAP.put(OrderManager.class, new OrderManager());
				}
			}
		}
		return (OrderManager) INSTANCES_MAP.get(OrderManager.class);
	}

	/**
	 * Add an order in list of all orders
	 * @param order to put in the list
	 */
	public void addOrderToList(Order order) {
		// ordersList is static, so its content is shared by every instance and outlives any single
		// instance.
		ordersList.add(order);
	}

	/**
	 * Remove an order from list
	 * @param index in the list of the order to remove
	 */
	public void removeOrderFromList(int index) {
		// Removes by position and throws if the index is out of range. lastOrderSelected is not
		// adjusted.
		ordersList.remove(index);
	}

	/**
	 * Remove all orders from the list
	 */
	public void removeAllOrdersFromList() {
		ordersList.clear();
	}
	
	/**
	 * Remove all containers from the list of all orders
	 */
	public void removeAllContainersOfAllOrdersFromList() {
		// Empties each order's container lists in place. The orders themselves stay in the list.
		for(int i=0; i<getOrdersList().size(); i++) {
			getOrderFromList(i).getContainersToLoad().clear();
			getOrderFromList(i).getContainersToUnload().clear();
		}
	}
	
	/**
	 * Retrieve the number of orders in the list
	 * @return the number of orders
	 */
	public int getNumberOfOrdersInList() {
		return getOrdersList().size();
	}

	/**
	 * Retrieve order from list
	 * @param index of the order in the list
	 * @return the order at this index
	 */
	public Order getOrderFromList(int index) {
		return getOrdersList().get(index);
	}

	/**
	 * Retrieve the list of all orders
	 * @return list of order
	 */
	public ArrayList<Order> getOrdersList() {
		return ordersList;
	}

	/**
	 * put lastOrderSelected to default value
	 */
	public void clearLastOrderSelected() {
		lastOrderSelected = -1;
	}

	/**
	 * 
	 * @return the index (in ordersList) of the order selected 
	 */
	public int getLastOrderSelected() {
		return lastOrderSelected;
	}

	/**
	 * set the index of order selected
	 * @param i index to put in lastOrderSelected
	 */
	public void setLastOrderSelected(int i) {
		lastOrderSelected = i;
	}
	
	/**
	 * Does nothing. The orders and the selection are also not saved or restored with the instance
	 * state.
	 */
	@Override
	public void deleteData() {
		
	}
	
	//============================================================
	// Methods from SuperClass overriding
	//============================================================
	
	@Override
	public void stopAllToExit() {
		
	}

	//============================================================
	// Override methods for interface
	//============================================================
	@Override
	public void saveInstanceState(Bundle outState) {
		
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		
	}
}
