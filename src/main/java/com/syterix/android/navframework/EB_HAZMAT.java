package com.syterix.android.navframework;

/**
 * Values come from BeNavLibraryJNI at class initialization. They are not checked here against
 * declaration order or for uniqueness.
 */
public enum EB_HAZMAT {
	 /** No special restrictions apply */
	EB_HAZMAT_NONE(BeNavLibraryJNI.EB_HAZMAT_NONE_get()),
	/** Generic flag for "this vehicle carries hazardous materials". It does not specify material type. */
	EB_HAZMAT_ALL(BeNavLibraryJNI.EB_HAZMAT_ALL_get()),
	/** Generic flag for "this vehicle carries explosive materials". It does not specify material type. */
	EB_HAZMAT_EXPLOSIVE(BeNavLibraryJNI.EB_HAZMAT_EXPLOSIVE_get()),
	/** Generic flag for "this vehicle carries substances that might pollute the water". It does not specify material type. */
	EB_HAZMAT_WATER(BeNavLibraryJNI.EB_HAZMAT_WATER_get()),
	/** Hazard class 1: EXPLOSIVES */
	EB_US_HAZMAT_EXPLOSIVES(BeNavLibraryJNI.EB_US_HAZMAT_EXPLOSIVES_get()),
	/** Hazard class 2: GASSES */
	EB_US_HAZMAT_GAS(BeNavLibraryJNI.EB_US_HAZMAT_GAS_get()),
	/** Hazard class 3: FLAMMABLE LIQUIDS */
	EB_US_HAZMAT_FLAM(BeNavLibraryJNI.EB_US_HAZMAT_FLAM_get()),
	/** Hazard class 4: FLAMMABLE SOLIDS */
	EB_US_HAZMAT_FLAM_SOL(BeNavLibraryJNI.EB_US_HAZMAT_FLAM_SOL_get()),
	/** Hazard class 5: ORGANIC PEROXIDES */
	EB_US_HAZMAT_ORGANIC(BeNavLibraryJNI.EB_US_HAZMAT_ORGANIC_get()),
	/** Hazard class 6: POISON */
	EB_US_HAZMAT_POISON(BeNavLibraryJNI.EB_US_HAZMAT_POISON_get()),
	/** Hazard class 7: RADIO ACTIVE MATERIALS */
	EB_US_HAZMAT_RADIO_ACTIVE(BeNavLibraryJNI.EB_US_HAZMAT_RADIO_ACTIVE_get()),
	/** Hazard class 8: CORROSIVES */
	EB_US_HAZMAT_CORROSIVE(BeNavLibraryJNI.EB_US_HAZMAT_CORROSIVE_get()),
	/** Hazard class 9: OTHER REGULATED MATERIALS */
	EB_US_HAZMAT_OTHER(BeNavLibraryJNI.EB_US_HAZMAT_OTHER_get()),
	/** Primary icon is 2, secondary icon is 6: POISON INHALATION HAZARD */
	EB_US_HAZMAT_PIH(BeNavLibraryJNI.EB_US_HAZMAT_PIH_get()), 
	/** Tunnel class B: tunnels restricted for dangerous goods if hazardous materials could escape. */
	EB_HAZMAT_TUNNEL_CAT_B(BeNavLibraryJNI.EB_HAZMAT_TUNNEL_CAT_B_get()),
	/** Tunnel class B1000C. */
	EB_HAZMAT_TUNNEL_CAT_B1000C(BeNavLibraryJNI.EB_HAZMAT_TUNNEL_CAT_B1000C_get()),
	/** Tunnel class BD: tunnels restricted for dangerous goods if hazardous materials could explode. */
	EB_HAZMAT_TUNNEL_CAT_BD(BeNavLibraryJNI.EB_HAZMAT_TUNNEL_CAT_BD_get()),
	/** Tunnel class BE. */
	EB_HAZMAT_TUNNEL_CAT_BE(BeNavLibraryJNI.EB_HAZMAT_TUNNEL_CAT_BE_get()),
	/** Tunnel class C: tunnels restricted for dangerous goods if hazardous materials could produce toxic smoke. */
	EB_HAZMAT_TUNNEL_CAT_C(BeNavLibraryJNI.EB_HAZMAT_TUNNEL_CAT_C_get()),
	/** Tunnel class C5000D. */
	EB_HAZMAT_TUNNEL_CAT_C5000D(BeNavLibraryJNI.EB_HAZMAT_TUNNEL_CAT_C5000D_get()),
	/** Tunnel class CD: tunnels restricted for dangerous goods if hazardous materials could produce toxic smoke or explode. */
	EB_HAZMAT_TUNNEL_CAT_CD(BeNavLibraryJNI.EB_HAZMAT_TUNNEL_CAT_CD_get()),
	/** Tunnel class CE. */
	EB_HAZMAT_TUNNEL_CAT_CE(BeNavLibraryJNI.EB_HAZMAT_TUNNEL_CAT_CE_get()),
	/** Tunnel class D: tunnels restricted for dangerous goods if hazardous materials could explode. */
	EB_HAZMAT_TUNNEL_CAT_D(BeNavLibraryJNI.EB_HAZMAT_TUNNEL_CAT_D_get()),
	/** Tunnel class DE. */
	EB_HAZMAT_TUNNEL_CAT_DE(BeNavLibraryJNI.EB_HAZMAT_TUNNEL_CAT_DE_get()), 
	/** Tunnel class E: all hazardous materials are restricted. */
	EB_HAZMAT_TUNNEL_CAT_E(BeNavLibraryJNI.EB_HAZMAT_TUNNEL_CAT_E_get());
	

	public final int swigValue() {
		return swigValue;
	}

	/**
	 * Lookup is exact on the whole value. A value made from several of these constants is not
	 * split into parts and throws unless some constant carries exactly that value.
	 */
	public static EB_HAZMAT swigToEnum(int swigValue) {
		EB_HAZMAT[] swigValues = EB_HAZMAT.class.getEnumConstants();
		// The range checks run first, so out-of-range values reach the scan without an
		// ArrayIndexOutOfBoundsException.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		// When two constants share a value, the one declared first wins.
		for (EB_HAZMAT swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum " + EB_HAZMAT.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private EB_HAZMAT() {
		this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private EB_HAZMAT(int swigValue) {
		this.swigValue = swigValue;
		// Keeps the counter one past the last explicit value for any following constant declared
		// without one.
		SwigNext.next = swigValue+1;
	}

	@SuppressWarnings("unused")
	private EB_HAZMAT(EB_HAZMAT swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue+1;
	}

	private final int swigValue;

	@SuppressWarnings("unused")
	private static class SwigNext {
		private static int next = 0;
	  }
}
