// Stand-in for the SDL Java glue (org.libsdl.app.SDLActivity) as the BeNav engine uses it: the SDL main
// loop, resize and touch events go to the native SDL library, which is not part of this build, so each
// call meets the UnsatisfiedLinkError of a library that is not loaded.
package org.libsdl.app;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SDLActivity {

    public static native int nativeInit();

    public static native void onNativeResize(int x, int y, int format);

    public static native void onNativeTouch(int touchDevId, int pointerFingerId, int action, float x, float y, float p);

    /** Runs the native main loop until the engine quits; returns its exit code. */
    public static int main() {
        return nativeInit();
    }

    /** Hands each pointer of the event to SDL. */
    public static boolean onTouch(View v, TouchEvent event) {
        for (Pointer p : event.mPointers) {
            onNativeTouch(event.mDeviceId, p.mId, event.mAction, p.mX, p.mY, p.mPressure);
        }
        return true;
    }

    public static class TouchEvent {
        final int mDeviceId;
        final int mAction;
        final List<Pointer> mPointers = new ArrayList<Pointer>();

        public TouchEvent(int deviceId, int action) {
            mDeviceId = deviceId;
            mAction = action;
        }

        public void addPointer(int id, float pressure, float x, float y) {
            mPointers.add(new Pointer(id, pressure, x, y));
        }
    }

    static class Pointer {
        final int mId;
        final float mPressure;
        final float mX;
        final float mY;

        Pointer(int id, float pressure, float x, float y) {
            mId = id;
            mPressure = pressure;
            mX = x;
            mY = y;
        }
    }
}
