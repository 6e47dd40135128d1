/*
 * Hosts the Unity player and relays Android activity events to the RenriTix SDK, passing the back
 * key, new intents and logout back to the Unity GameObject named PlatformHelper via
 * UnitySendMessage. Binding the SDK to the activity is deferred to oasisCreate, which
 * PlatformHelper.initSDK calls. Timestamps from onCreate and onStart accumulate in a static string
 * that getAndroidLog sends to Unity in one message.
 */
package com.pelvovex.gamelibrary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.pelvovex.gamecenter.util.UnityCppBootUtils;
import com.pelvovex.gamelibrary.utils.NotificationUtil;
import com.renritix.common.ExitListener;
import com.renritix.common.RenriTix;
import com.renritix.common.UserApiListenerInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity host activity that forwards each lifecycle callback to RenriTix after the superclass
 * handler runs. It also records boot timestamps for Unity to read back.
 */
public class GameActivity extends UnityPlayerActivity {
    public static final String TAG = "Unity3D";

    /**
     * Static, so it outlives a recreated activity in the same process and keeps growing with each
     * launch. Each entry is a label, whole seconds since the epoch (integer division drops the
     * milliseconds, so 12345 ms is written as 12), and a newline.
     */
    private static String _time_log = "";

    private static int notifyId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("oasis", "onCreate 1");
        _time_log += "oncreate 1: " + System.currentTimeMillis() / 1000 + "\n";
        // Runs before super.onCreate, so it takes place before the superclass builds its Unity
        // player.
        UnityCppBootUtils.boot(getApplicationContext());
        //在super.onCreate之前 destroy 掉 已有的unity
        if (mUnityPlayer != null) {
            mUnityPlayer.quit();
            mUnityPlayer = null;
        }
        super.onCreate(savedInstanceState);
        Log.i("oasis", "onCreate 2");
        _time_log += "oncreate 2: " + System.currentTimeMillis() / 1000 + "\n";
        //清除所有通知
        NotificationUtil.clearAllNotifyMsg(this);
        // Taken after the notifications are cleared, so the gap between entries 2 and 3 is the
        // time that clearing took.
        _time_log += "oncreate 3: " + System.currentTimeMillis() / 1000 + "\n";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK sees the result only after UnityPlayerActivity has handled it.
        RenriTix.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        Log.i("oasis", "onDestroy 1");
        super.onDestroy();
        RenriTix.onDestroy(this);
        Log.i("oasis", "onDestroy 2");
    }

    @Override
    protected void onPause() {
        Log.i("oasis", "onPause 1");
        super.onPause();
        RenriTix.onPause(this);
        Log.i("oasis", "onPause 2");
    }

    @Override
    protected void onStart() {
        Log.i("oasis", "onStart 1");
        _time_log += "onStart 1: " + System.currentTimeMillis() / 1000 + "\n";
        super.onStart();
        RenriTix.onStart(this);
        Log.i("oasis", "onStart 2");
        _time_log += "onStart 2: " + System.currentTimeMillis() / 1000 + "\n";
    }

    @Override
    protected void onRestart() {
        Log.i("oasis", "onRestart 1");
        super.onRestart();
        RenriTix.onRestart(this);
        Log.i("oasis", "onRestart 1");

    }

    @Override
    protected void onResume() {
        Log.i("oasis", "onResume 1");
        super.onResume();
        RenriTix.onResume(this);
        Log.i("oasis", "onResume 2");
    }

    @Override
    protected void onStop() {
        Log.i("oasis", "onStop 1");
        super.onStop();
        RenriTix.onStop(this);
        Log.i("oasis", "onStop 2");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("oasis", "onNewIntent 1");
        super.onNewIntent(intent);
        RenriTix.onNewIntent(intent);
        // Unity is told only that a new intent arrived; the payload is empty, so the script side
        // learns nothing about the intent's contents from this message.
        UnityPlayer.UnitySendMessage("PlatformHelper", "OnSdkNewIntent", "");
        Log.i("oasis", "onNewIntent 2");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("oasis", "onKeyDown" + keyCode);
        // The back key is always consumed here by returning true, and the real outcome arrives
        // later through the ExitListener callbacks; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RenriTix.exit(this, new ExitListener() {
                @Override
                public void fail(String msg) {
                    Log.i("oasis", "exit fail");
                    Toast.makeText(GameActivity.this, "退出" + msg, Toast.LENGTH_LONG).show();
                    // "0" tells Unity that the exit did not happen and the game keeps running.
                    UnityPlayer.UnitySendMessage("PlatformHelper", "OnKeyBack", "0");
                }

                @Override
                public void ExitSuccess(String msg) {

                    Log.i("oasis", "exit sucess");
                    Toast.makeText(GameActivity.this, msg + "退出" + msg, Toast.LENGTH_LONG).show();
                    // Sent before System.exit ends the process, so this is the last message Unity
                    // can receive.
                    UnityPlayer.UnitySendMessage("PlatformHelper", "OnKeyBack", "1");
                    System.exit(0);
                    GameActivity.this.finish();
                }

            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called from PlatformHelper.initSDK rather than from onCreate, so the SDK binds to this
     * activity only when Unity requests init. It must run before RenriTix.initInterface.
     */
    public void oasisCreate()
    {
        RenriTix.onCreate(this);
        Log.i("oasis", "oncreate1");
        // Logout is the only user event forwarded: the payload's string form is both shown in a
        // toast and passed to Unity's OnSdkLogoutSuccess.
        RenriTix.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object obj) {
                super.onLogout(obj);
                Toast.makeText(GameActivity.this, obj.toString() + "登出", Toast.LENGTH_LONG).show();
                Log.i("oasis", "onLogout success");
                UnityPlayer.UnitySendMessage("PlatformHelper", "OnSdkLogoutSuccess", obj.toString());
            }
        });
        Log.i("oasis", "onCreate 2");
    }

    public void restart() {
        // Builds a clear-task restart intent for this package's launcher component, then ends the
        // process, so the relaunched task starts in a fresh process with all statics, including
        // the boot log, reset.
        startActivity(Intent.makeRestartActivityTask(getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent()));
        Runtime.getRuntime().exit(0);
    }

    public void forceExit() {
        finish();
        System.exit(0);
    }

    public void getAndroidLog() {
        // The log is delivered as a Unity message rather than returned, so the caller must wait
        // for OnGetAndroidLog.
        UnityPlayer.UnitySendMessage("PlatformHelper", "OnGetAndroidLog", _time_log);
    }


}
