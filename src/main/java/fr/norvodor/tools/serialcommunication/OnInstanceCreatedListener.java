/*
 * Event callback handed a SerialCommunication instance after its creation.
 */
package fr.norvodor.tools.serialcommunication;

import java.util.EventListener;

public interface OnInstanceCreatedListener extends EventListener{
    void OnInstanceCreated(SerialCommunication serialCommunication);
}
