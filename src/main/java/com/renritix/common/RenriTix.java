/*
 * Static entry point that hands init, login, payment, role reporting, exit and activity lifecycle
 * calls on to the Fgysdk singleton obtained per call. initInterface, login and payment overwrite
 * AppConfig.appId and appKey, so the last call decides the values later requests use. Listeners
 * passed to login, payment, setUserListener and Myexit are kept in static fields and called later
 * from the shared handler according to the message code. setExtData reports role data twice, first
 * to WZSDK through getRoleinfo and then to Fgysdk.
 */
package com.renritix.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.syrorix.sdk.Fgysdk;
import com.renritix.config.AppConfig;
import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;
import com.renritix.model.PaymentInfo;
import com.renritix.push.PushService;
import com.renritix.sdk.Loginout;
import com.renritix.sdk.WZSDK;
import com.renritix.utils.Seference;
import com.renritix.utils.UserInfo;
import com.renritix.utils.Utils;
import com.renritix.view.Exitdialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * SDK对外接口
 */
public class RenriTix {

    /**
     * Holds the dialog shown by Myexit so its click listener can dismiss it.
     */
    private static Exitdialog exitdialog;
    /**
     * Set by login and payment; handler codes 1 and 2 deliver results to it.
     */
    public static ApiListenerInfo apiListenerInfo;
    /**
     * Set by setUserListener; handler code 3 delivers logout events to it.
     */
    public static UserApiListenerInfo userlistenerinfo;
    public static boolean isShow = true;
    public static Timer timer;
    public static boolean iswelcom = true;
    /**
     * Holds the last task returned by WZSDK.startRoleinfo.
     */
    private static ApiAsyncTask RoleinfoTask;
    /**
     * Set by Myexit; handler codes 11 and 20 call it.
     */
    private static ExitListener mExitListener;


    /**
     * 初始化
     *
     * @param context      上下文
     * @param gameid       游戏ID
     * @param gamekey      游戏Key
     * @param initlistener 初始化回调
     */
    public static void initInterface(Context context, int gameid,
                                     String gamekey, InitListener initlistener) {
        // Utils.getAgent's return value is discarded here; if an exception occurs before FgInit
        // runs, it is only printed and initlistener is not called from this method.
        try {
            AppConfig.appId = gameid;
            AppConfig.appKey = gamekey;
            Utils.getAgent(context);
            Fgysdk.getInstance(context).FgInit(context, initlistener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     *
     * @param activity 当前Activity
     * @param gameid   gameid
     * @param gamekey  gamekey
     */
    public static void login(Activity activity, int gameid, String gamekey,
                             ApiListenerInfo opensdklistener) {
        // Any exception here is swallowed without logging.
        try {
            AppConfig.appId = gameid;
            AppConfig.appKey = gamekey;

            apiListenerInfo = opensdklistener;
            Fgysdk.getInstance(activity).FgLogin(activity, opensdklistener);
        } catch (Exception e) {
        }

    }

    /**
     * 支付
     *
     * @param paymentInfo 支付信息
     */
    public static void payment(Activity activity, PaymentInfo paymentInfo,
                               ApiListenerInfo opensdklistener) {
        try {
            // Payment takes appId and appKey from paymentInfo, replacing the values set by init or
            // login; a null paymentInfo throws inside the try and is printed.
            AppConfig.appId = paymentInfo.getAppid();
            AppConfig.appKey = paymentInfo.getAppKey();
            apiListenerInfo = opensdklistener;
            Fgysdk.getInstance(activity).FgPay(activity, paymentInfo,
                    opensdklistener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each lifecycle method logs under "oasis" and forwards to the matching Fgysdk method, so the
     * host activity must call it from its own callback of the same name.
     */
    public static void onCreate(Activity activity) {
        Log.i("oasis", "onCreate");
        Fgysdk.getInstance(activity).onCreate(activity);
    }

    public static void onStop(Activity activity) {
        Log.i("oasis", "onstop");
        Fgysdk.getInstance(activity).onstop(activity);
    }

    public static void onDestroy(Activity activity) {
        Log.i("oasis", "onDestroy");
        Fgysdk.getInstance(activity).onDestroy(activity);
    }

    public static void onResume(Activity activity) {
        Log.i("oasis", "onResume");
        // The floating view is shown on resume only when AppConfig.isShow is set, but hidden on
        // every pause.
        if (AppConfig.isShow) {
            PushService.showFloat();
        }
        Fgysdk.getInstance(activity).onResume(activity);
    }

    public static void onPause(Activity activity) {
        Log.i("oasis", "onPause");
        PushService.hideFloat();
        Fgysdk.getInstance(activity).onPause(activity);
    }

    public static void onStart(Activity activity) {
        Log.i("oasis", "onStart");
        Fgysdk.getInstance(activity).onStart(activity);
    }

    public static void onRestart(Activity activity) {
        Log.i("oasis", "onRestart");
        Fgysdk.getInstance(activity).onRestart(activity);
    }

    public static void onNewIntent(Intent intent) {
        Log.i("oasis", "onNewIntent");
        // onNewIntent is a static Fgysdk call and needs no instance or activity.
        Fgysdk.onNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode,
                                        int resultCode, Intent data) {
        Log.i("oasis", "onActivityResult");
        Fgysdk.getInstance(activity).onActivityResult(activity, requestCode,
                resultCode, data);
    }

    /**
     * 设置用户回调（注销等）
     *
     * @param userApiListener
     */
    public static void setUserListener(final UserApiListenerInfo userApiListener) {

        userlistenerinfo = userApiListener;

    }

    /**
     * Writes the saved accounts into one string through UserInfo.saveUserInfo, passing it as the
     * fourth argument with three empty strings.
     */
    public static void saveUserToSd(Context context) {

        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        Seference seference = new Seference(context);
        UserInfo creatFile = new UserInfo();
        String userlist = "";
        // The list created above is replaced here; a null result writes nothing.
        list = seference.getContentList();// 读取保存的账号列表
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String tempUser = list.get(i).get("account");
                String tempPwd = list.get(i).get("password");
                String tempUid = list.get(i).get("uid");
                // Each entry becomes account:password:uid followed by '#', e.g. a/p1/u1 and
                // b/p2/u2 give "a:p1:u1#b:p2:u2#"; a missing key is concatenated as the text
                // "null".
                userlist += tempUser + ":" + tempPwd + ":" + tempUid + "#";
            }
            creatFile.saveUserInfo("", "", "", userlist);
        }
    }

    /**
     * 上报角色扩展信息
     */
    public static void setExtData(Context context, String scene_Id,
                                  String roleId, String roleName, String roleLevel, String zoneId,String zoneName,String balance,String Vip,String partyName,String roleCTime,String roleLevelMTime) {
        // Reports to WZSDK before Fgysdk, then logs the values.
        getRoleinfo(context, scene_Id, roleId, roleName, roleLevel, zoneId,zoneName, balance, Vip, partyName, roleCTime, roleLevelMTime);
        Fgysdk.getInstance(context).setExtData(context, scene_Id, roleId,
                roleName, roleLevel, zoneId, zoneName, balance, Vip, partyName, roleCTime, roleLevelMTime);
        Log.i("oasis",
                "\u989d\u5916\u4fe1\u606f\u573a\u666f" + scene_Id + "\u89d2\u8272id" + roleId + "\u89d2\u8272\u540d" + roleName
                        + "\u89d2\u8272\u7b49\u7ea7" + roleLevel + "\u670d\u52a1\u5668id" + zoneId + "\u670d\u52a1\u5668\u540d"
                        + zoneName + "\u6e38\u620f\u5e01\u4f59\u989d" + balance + "\u5e2e\u6d3epartyName\u521b\u5efa\u65f6\u95f4" + roleCTime + "\u5347\u7ea7\u65f6\u95f4" + roleLevelMTime);
    }

    /**
     * Only logs; it does no setup.
     */
    public static void applicationInit(Context context) {
        Log.i("oasis", "applicationInit");
    }

    /**
     * 退出游戏
     */
    public static void exit(Activity activity, ExitListener exitlistener) {
        // Delegates to Fgysdk's exit; Myexit below shows this SDK's own dialog instead.
        Fgysdk.getInstance(activity).exit(activity, exitlistener);

    }


    /**
     * The dialog style and button ids are looked up by resource name through AppConfig.resourceId.
     * The exit button starts logout with the shared handler and dismisses the dialog; the cancel
     * button calls exitlistener.fail("fail"); clicks on any other view are ignored.
     */
    public static void Myexit(final Activity activity,
                              final ExitListener exitlistener) {
        Log.i("oasis", "---exit--");
        mExitListener = exitlistener;
        exitdialog = new Exitdialog(activity, AppConfig.resourceId(activity,
                "oasis_MyDialog", "style"),
                new Exitdialog.Exitdialoglistener() {

                    @Override
                    public void onClick(View v) {

                        if (v.getId() == AppConfig.resourceId(activity,
                                "dialog_exit", "id")) {

                            // Passes the shared handler, whose codes 11 and 20 call
                            // mExitListener.ExitSuccess("exit").
                            Loginout.ExitLoginout(activity, handler);
                            exitdialog.dismiss();
                        } else if (v.getId() == AppConfig.resourceId(activity,
                                "dialog_cancel", "id")) {
                            exitlistener.fail("fail");
                            exitdialog.dismiss();
                        }

                    }
                });
        exitdialog.show();
    }

    private static void getRoleinfo(Context context, String scene_Id,
                                    String roleId, String roleName, String roleLevel, String zoneId,String zoneName,String balance,String Vip,String partyName,String roleCTime,String roleLevelMTime) {

        // Sends the role data together with AppConfig.uid and the agent id; both callbacks are
        // empty and any exception is swallowed, so failures go unreported.
        try {
            String ver_id = Utils.getAgent(context);
            RoleinfoTask = WZSDK.get().startRoleinfo(context, AppConfig.appId,
                    AppConfig.appKey, ver_id, AppConfig.uid, zoneId, zoneName, roleId, roleName,
                    roleLevel, new ApiRequestListener() {
                        @Override
                        public void onSuccess(Object object) {

                        }

                        @Override
                        public void onError(int statusCode) {

                        }
                    });

        } catch (Exception e) {
        }

    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that first loads this class. Codes 1 and 2 pass msg.obj to apiListenerInfo.onSuccess, 3
     * passes it to userlistenerinfo.onLogout, 11 and 20 report exit success, and any other code is
     * ignored.
     */
    public static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:

                        // Unlike code 2, code 1 has no inner try; a null listener falls through to
                        // the outer catch, which swallows it.
                        apiListenerInfo.onSuccess(msg.obj);


                        break;
                    case 2:
                        try {
                            apiListenerInfo.onSuccess(msg.obj);

                        } catch (Exception e) {

                        }


                        break;
                    case 3:

                        try {
                            // If setUserListener was never called, the logout event is silently
                            // dropped here.
                            userlistenerinfo.onLogout(msg.obj);

                        } catch (Exception e) {
                        }


                        break;
                    case 11:

                        mExitListener.ExitSuccess("exit");

                        break;
                    case 20:
                        mExitListener.ExitSuccess("exit");

                        break;

                }
            } catch (Exception e) {
            }

        }

    };

}
