/*
 * Wraps the Cpl list built from a FluxCpls, one Cpl per FluxCpl in flux order. getLCpl re-sorts
 * the stored list in place by ascending order value on each call, while getCplByCode looks entries
 * up by code.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxCpl;
import fr.garrivex.libdroid_geotransdial.flux.FluxCpls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Cpls implements Cloneable,Serializable {
	private List<Cpl> mLCpl;

	public Cpls(FluxCpls pCpls){
		super();
		List<FluxCpl> lCpls = pCpls.getlCpl();
		// mLCpl is always null at this point, so a new list is created; the flux list must be
		// non-null or the loop throws NullPointerException.
		if (this.getLCpl() == null){
			this.setLCpl(new ArrayList<Cpl>());
		}
		for (FluxCpl lCpl : lCpls) {
			this.getLCpl().add(new Cpl(lCpl));
		}
	}

	public List<Cpl> getLCpl(){
		if (mLCpl != null){
			// Sorted by their order value on every access
			Collections.sort(mLCpl, new Comparator<Cpl>() {
				@Override
				public int compare(Cpl object1, Cpl object2) {
					return Integer.valueOf(object1.getOrdre()).compareTo(Integer.valueOf(object2.getOrdre()));
				}
			});
		}
		return mLCpl;
	}
	public Cpl getCplByCode(String code){
		Cpl lCpl = null;
		// Scans the stored list without sorting and returns the first Cpl whose code equals the
		// argument, or null; it throws if mLCpl is null or an entry has a null code.
		for (Cpl lTmpCpl : mLCpl) {
			if (lTmpCpl.getCode().equals(code) ){
				lCpl = lTmpCpl;
				break;
			}
		}
		return lCpl;
	}

	public void setLCpl(List<Cpl> pLCpl) {
		this.mLCpl = pLCpl;
	}
}
