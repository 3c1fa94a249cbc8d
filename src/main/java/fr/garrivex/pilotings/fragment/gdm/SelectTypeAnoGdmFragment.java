package fr.garrivex.pilotings.fragment.gdm;

import android.os.Bundle;

import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;

/**
 * Anomaly type choice for the GDM flow: the chosen type is declared on the GDM declaration
 * screen, and the GDM delivery screen is the previous one.
 */
public class SelectTypeAnoGdmFragment extends SelectTypeAnomalieFragment {

	@Override
	protected Class<?> getDeclareAnoClass(boolean pSimpleSyntaxe) {
		return DeclareAnoSimpleGdmFragment.class;
	}

	@Override
	public Class<?> whoIsPrevious() {
		Bundle vBundleArg = getArguments();
		if (vBundleArg != null && vBundleArg.getInt(FROM_WHERE, -1) == FROM_DELIVERY)
			return DeliveryInProgressFragment.class;
		return super.whoIsPrevious();
	}
}
