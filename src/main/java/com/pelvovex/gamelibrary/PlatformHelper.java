/*
 * Bridges Unity and the RenriTix SDK: each entry point resolves the activity Unity is currently
 * running in, casts it to GameActivity and calls the SDK with it. SDK outcomes go back
 * asynchronously as UnitySendMessage calls to the GameObject named PlatformHelper, with the method
 * name telling Unity which outcome occurred. initSDK binds the activity through oasisCreate before
 * calling initInterface. Payment and role data arrive as JSON strings and are parsed here; any
 * parse or validation failure is only logged, so Unity receives no message in that case.
 */
package com.pelvovex.gamelibrary;

import android.app.Activity;
import android.util.Log;

import com.renritix.common.ApiListenerInfo;
import com.renritix.common.InitListener;
import com.renritix.common.RenriTix;
import com.renritix.model.LoginMessageinfo;
import com.renritix.model.PaymentInfo;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHelper {
    private static PlatformHelper _instance;
    private static String PREF_KEY_DEVICE_ID = "PREF_KEY_DEVICE_ID";
    public static final String TAG = "Unity3D";

    /**
     * Created lazily on first call and then reused, so all callers share the same cached activity
     * reference.
     */
    public static PlatformHelper getInstance() {
        if (PlatformHelper._instance == null) {
            PlatformHelper._instance = new PlatformHelper();
        }
        return PlatformHelper._instance;
    }

    /**
     * Held weakly so the helper does not keep a finished activity from being garbage collected.
     */
    private WeakReference<Activity> _unityActivity;

    /**
     * The reference follows UnityPlayer.currentActivity, so a recreated activity replaces the one
     * it was taken from. Every caller casts the result to GameActivity.
     */
    public Activity getUnityActivity() {
        // Also refreshed when the weak referent has been collected, since a null get() then
        // differs from a live currentActivity.
        if (_unityActivity == null || _unityActivity.get() != UnityPlayer.currentActivity) {
            _unityActivity = new WeakReference<Activity>(UnityPlayer.currentActivity);
        }
        return _unityActivity.get();
    }

    //初始化
    public void initSDK(int appid,String appkey) {
        Log.i("oasis","initSdk");
        // If Unity's current activity is not a GameActivity, this cast throws and nothing is
        // initialized.
        GameActivity activity = (GameActivity) getUnityActivity();
        //调用sdk 中的oncreate 这里的作用是将绑定this 进去
        activity.oasisCreate();
        // Both outcomes send an empty payload; Unity distinguishes them only by OnSdkInitFail
        // versus OnSdkInitSuccess.
        RenriTix.initInterface(activity, appid, appkey, new InitListener(){
            @Override
            public void fail(String msg) {
                Log.i("oasis","初始化失败"+msg);
                UnityPlayer.UnitySendMessage("PlatformHelper", "OnSdkInitFail", "");
            }

            @Override
            public void Success(String msg) {
                Log.i("oasis","初始化成功"+msg);
                UnityPlayer.UnitySendMessage("PlatformHelper", "OnSdkInitSuccess", "");
            }
        });
    }

    //登录
    public void login(int appid,String appkey) {
        Log.i("oasis","login");
        RenriTix.login((GameActivity)getUnityActivity(), appid, appkey, new ApiListenerInfo(){

            @Override
            public void onSuccess(Object obj) {
                // A null login result sends nothing to Unity, so no success message arrives for
                // it.
                if(obj!=null){
                    LoginMessageinfo info = (LoginMessageinfo)obj;
                    String result = info.getResult();
                    String msg = info.getMsg();
                    String token = info.getGametoken();
                    String time = info.getTime();
                    String uid = info.getUid();
                    String sessid = info.getSessid();
                    Log.i("oasis","登录结果:"+result+"|msg"+msg+
                            "|time"+time+"|uid"+uid);
                    try {
                        // With org.json, putting a null value removes the key, so any getter
                        // returning null leaves that field out of the payload, e.g. a missing
                        // sessid yields JSON without a "sessid" key.
                        JSONObject json = new JSONObject();
                        json.put("result", result);
                        json.put("msg", msg);
                        json.put("gametoken", token);
                        json.put("time", time);
                        json.put("uid", uid);
                        json.put("sessid", sessid);
                        String userInfoPack = json.toString();

                        Log.i("oasis", "OnSdkLoginSuccess");
                        UnityPlayer.UnitySendMessage("PlatformHelper", "OnSdkLoginSuccess", userInfoPack);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        } );
    }

    //充值
    public void pay(String param) {
        Log.i("oasis", "充值param: " + param);
        try {
            // param must be a JSON object string; malformed text throws here and is caught at the
            // bottom of the method.
            JSONObject json = new JSONObject(param);
            GameActivity activity = (GameActivity) getUnityActivity();
            PaymentInfo info = new PaymentInfo();
            // appid and appkey are mandatory: a missing one throws, the catch below logs it and
            // payment is never started. getInt accepts a numeric string, so "appid":"1001" and
            // "appid":1001 both set 1001.
            if (json.has("appid")){
                info.setAppid(json.getInt("appid"));
            }else{
                throw new Exception("appid is null");
            }

            if (json.has("appkey")){
                info.setAppKey(json.getString("appkey"));
            }else{
                throw new Exception("appkey is null");
            }

            // The remaining fields are optional and simply left unset when absent; getString
            // converts numbers to text, so "amount":6 becomes "6".
            if (json.has("amount")){
                info.setAmount(json.getString("amount"));
            }

            if (json.has("agent")){
                info.setAgent(json.getString("agent"));
            }

            if (json.has("billno")){
                info.setBillno(json.getString("billno"));
            }

            if (json.has("extrainfo")){
                info.setExtrainfo(json.getString("extrainfo"));
            }

            if (json.has("subject")){
                info.setSubject(json.getString("subject"));
            }

            if (json.has("istest")){
                info.setIstest(json.getString("istest"));
            }

            if (json.has("roleid")){
                info.setRoleid(json.getString("roleid"));
            }

            if (json.has("rolename")){
                info.setRolename(json.getString("rolename"));
            }

            if (json.has("rolelevel")){
                info.setRolelevel(json.getString("rolelevel"));
            }

            if (json.has("serverid")){
                info.setServerid(json.getString("serverid"));
            }

            if (json.has("productid")) {
                info.setProductid(json.getString("productid"));
            }

            if (json.has("uid")) {
                info.setUid(json.getString("uid"));
            }

            // Only a non-null result produces OnPaySuccess, with an empty payload; a null result
            // is just logged.
            RenriTix.payment(activity, info, new ApiListenerInfo() {
                @Override
                public void onSuccess(Object obj) {
                    super.onSuccess(obj);
                    if(obj!= null){
                        Log.i("oasis","充值界面关闭"+obj.toString());
                        UnityPlayer.UnitySendMessage("PlatformHelper", "OnPaySuccess", "");
                    }else{
                        Log.i("oasis","充值界面关闭 obj is null");
                    }
                }


            });
        } catch (Exception e) {
            Log.i("oasis","充值参数异常");
            e.printStackTrace();
        }
    }

    public void setExtData(String param) {
        try {
            // All eleven keys are required and case-sensitive, including "scene_Id"; getString
            // throws for any missing key, which skips the SDK call entirely and is caught below.
            JSONObject json = new JSONObject(param);

            RenriTix.setExtData((GameActivity) getUnityActivity(), json.getString("scene_Id")
                    , json.getString("roleId")
                    , json.getString("roleName")
                    , json.getString("roleLevel")
                    , json.getString("zoneId")
                    , json.getString("zoneName")
                    , json.getString("balance")
                    , json.getString("vip")
                    , json.getString("partyName")
                    , json.getString("roleCTime")
                    , json.getString("roleLevelMTime"));
            Log.i("oasis", "setExtData");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void restart(){
        Log.i("PlatformHelper","restart");
        // Delegates to GameActivity.restart, which ends this process after scheduling the
        // relaunch.
        GameActivity activity = (GameActivity) getUnityActivity();
        activity.restart();
    }

    public void forceExit(){
        Log.i("PlatformHelper","forceExit");
        GameActivity activity = (GameActivity) getUnityActivity();
        // Performs the same steps as GameActivity.forceExit inline rather than calling it.
        activity.finish();
        System.exit(0);
    }

    public void getAndroidLog(){
        Log.i("PlatformHelper","getAndroidLog");
        // The log reaches Unity through its OnGetAndroidLog message, not as a return value.
        GameActivity activity = (GameActivity) getUnityActivity();
        activity.getAndroidLog();
    }
}
