/*
 * Generic list of listeners that dispatches events through a FireHandler callback. fireEvent
 * iterates over a copy, so listeners added or removed during dispatch take effect only from the
 * next event. Duplicates are allowed, and remove drops one matching entry.
 */
package com.syterix.benavlibrarytest.utils;

import java.util.ArrayList;
import java.util.List;

class ListenerList<L> {

	private List<L> listenerList = new ArrayList<L>();

	public interface FireHandler<L> {
		void fireEvent(L listener);
	}

	public void add(L listener) {
		listenerList.add(listener);
	}

	public void fireEvent(FireHandler<L> fireHandler) {
		List<L> copy = new ArrayList<L>(listenerList);
		for (L l : copy) {
			fireHandler.fireEvent(l);
		}
	}

	public void remove(L listener) {
		listenerList.remove(listener);
	}

	/**
	 * Returns the live list, not a copy, so changes made through it affect later dispatches.
	 */
	public List<L> getListenerList() {
		return listenerList;
	}
}
