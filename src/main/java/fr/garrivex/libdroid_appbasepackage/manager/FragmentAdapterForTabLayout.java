/*
 * Fragment base for tab layouts that adds an empty onTabChange hook for subclasses to override.
 */
package fr.garrivex.libdroid_appbasepackage.manager;

public class FragmentAdapterForTabLayout extends FragmentAdapter{
    public void onTabChange(){}
}
