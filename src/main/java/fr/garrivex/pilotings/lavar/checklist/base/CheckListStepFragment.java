package fr.garrivex.pilotings.lavar.checklist.base;

import fr.alralio.components.commoncomponents.TwoPaneFragment;

/**
 * A step of the material checklist: up to two sections side by side (left and right panes, each made
 * by MaterialCheckListManager from its section id), with the text shown when the step has none.
 */
public abstract class CheckListStepFragment extends TwoPaneFragment {
}
