/*
 * Stand-in for the channel SDK (sign-in and payment), which no registry serves and which is not
 * rebuilt here. It keeps just what Fgysdk calls. Events reach each registered receiver through its
 * @Subscribe(event = N) methods, posted to the main looper as the real SDK's callbacks are:
 * initSdk 1, login 4 (a fresh sid), logout 13, exit 15, pay 8 (the player left the pay screen).
 * Payment answers unpaid; only a test's own call to answerPaid(true) makes pay answer 7.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {

    private static final String TAG = "UCGameSdk";
    private static UCGameSdk sInstance;

    private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
    private boolean inited;
    private boolean paid;

    public static UCGameSdk defaultSdk() {
        if (sInstance == null) {
            sInstance = new UCGameSdk();
        }
        return sInstance;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        Log.i(TAG, "initSdk " + params);
        inited = true;
        send(1, null);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        send(4, UUID.randomUUID().toString().replace("-", ""));
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        send(13, null);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        send(15, "exit");
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        Log.i(TAG, "pay " + params);
        OrderInfo order = new OrderInfo(String.valueOf(params.get("callbackInfo")), String.valueOf(params.get("amount")));
        send(paid ? 7 : 8, order);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        Log.i(TAG, "submitRoleData " + params);
    }

    /** For tests only: the player completes the payment, and pay answers 7. */
    public void answerPaid(boolean paid) {
        this.paid = paid;
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!inited) {
            throw new AliNotInitException();
        }
    }

    private void send(final int event, final Object arg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
                    for (Method m : receiver.getClass().getDeclaredMethods()) {
                        Subscribe s = m.getAnnotation(Subscribe.class);
                        if (s == null || s.event() != event) {
                            continue;
                        }
                        try {
                            m.setAccessible(true);
                            if (m.getParameterTypes().length == 0) {
                                m.invoke(receiver);
                            } else {
                                m.invoke(receiver, arg);
                            }
                        } catch (ReflectiveOperationException e) {
                            Log.e(TAG, "event " + event, e);
                        }
                    }
                }
            }
        });
    }
}
