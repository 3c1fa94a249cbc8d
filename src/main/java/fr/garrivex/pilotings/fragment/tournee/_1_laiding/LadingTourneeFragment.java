package fr.garrivex.pilotings.fragment.tournee._1_laiding;

/**
 * Loading screen of a tour whose first OT is a generated loading: the loading screen of
 * {@link SimpleLadingTourneeFragment}, opened from the tour selection and returned to from the
 * anomaly and delivery-note screens.
 */
public class LadingTourneeFragment extends SimpleLadingTourneeFragment {
}
