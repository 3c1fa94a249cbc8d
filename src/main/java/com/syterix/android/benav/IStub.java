/*
 * Connects to and disconnects from something using a Context, and exposes its Messenger.
 */
package com.syterix.android.benav;

import android.content.Context;
import android.os.Messenger;

public interface IStub {
	void connect(Context context);

	void disconnect(Context context);

	Messenger getMessenger();

}
