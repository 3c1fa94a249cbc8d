/*
 * Event callback receiving one boolean, bAsBind, about service binding.
 */
package fr.norvodor.tools.serialcommunication;

import java.util.EventListener;

public interface OnBindServiceListener extends EventListener {
    void onBindService (boolean bAsBind);
}
