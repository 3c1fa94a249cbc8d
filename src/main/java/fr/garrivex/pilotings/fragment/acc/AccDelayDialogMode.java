/*
 * Selects which delay AccDelayDialogFragment edits and shows.
 */
package fr.garrivex.pilotings.fragment.acc;

public enum AccDelayDialogMode {
    SCREEN,
    SHUTDOWN
}
