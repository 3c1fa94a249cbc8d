/*
 * Base class for the fragments that MainBaseActivity swaps in and out. It gives each fragment a
 * tag for the fragment manager, plus empty hooks that subclasses override to react to back
 * presses, module changes, option-menu visibility, NFC or barcode text and speech results. Its
 * lifecycle overrides only call super.
 */
package fr.garrivex.libdroid_appbasepackage.manager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

public class FragmentAdapter extends Fragment implements Serializable {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Builds the tag that addFragmentToView passes to replace. The tag is "fragment" joined
     * directly to the fully qualified class name, so class a.b.C gives "fragmenta.b.C", and two
     * instances of one class share a tag.
     */
    public String getTagForManager() {
        return "fragment"+getClass().getName();
    }

    /**
     * By default names no previous fragment class; subclasses return one when they have it.
     */
    public Class<?> whoIsPrevious(){
        return null;
    }

    public void onModuleChanged(){
    }

    public boolean onBackPressed() {
        return false;
    }

    public void showOptionMenu(boolean show){

    }

    public void onNFCTagRead(String result){

    }

    public void onBarCodeRead(String result){

    }

    public void onSpeechRecognized(ArrayList<String> result){

    }

}
