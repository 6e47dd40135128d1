/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not part of this project).
 * A blank view; making one sets currentActivity and loads the engine the way this project's
 * boot code expects (UnityCppBoot.loadUnityMain). UnitySendMessage logs what the game would get.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class UnityPlayer extends FrameLayout {

    public static final String TAG = "UnitySendMessage";
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        loadEngine();
    }

    // The engine calls the package-private UnityCppBoot.loadUnityMain when it loads.
    private static void loadEngine() {
        try {
            Method load = Class.forName("com.pelvovex.gamecenter.util.UnityCppBoot").getDeclaredMethod("loadUnityMain");
            load.setAccessible(true);
            load.invoke(null);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "loadUnityMain: " + e);
        }
    }

    /**
     * This stub only logs, whereas Unity's quit shuts the engine down.
     */
    public void quit() {
        Log.i(TAG, "quit");
    }

    public static void UnitySendMessage(String object, String method, String payload) {
        Log.i(TAG, object + "." + method + " " + payload);
    }
}
