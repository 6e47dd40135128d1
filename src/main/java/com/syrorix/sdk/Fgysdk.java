/*
 * Adapts a game to two back ends, keeping all state in static fields: the WZSDK fusion server
 * (init, login check, order creation, update check) and UCGameSdk (its own init, login, pay, role
 * reports, logout, exit). onCreate stores the activity in mContext, checks the network, starts
 * UCGameSdk and registers receiver, whose event methods feed UC results back in. WZSDK callbacks
 * post numbered messages through sendData to handlerl, which runs handleControl, SendYsdkMessage,
 * toasts or the update check. Login runs FgLogin, sdkDoLogin, UC login, receiver event 4, message
 * 5, SendYsdkMessage, then wrapaLoginInfo to RenriTix.handler. Payment runs FgPay, which stores
 * orderid, then message 22 and handleControl, which calls UCGameSdk.pay, then receiver events 7 or
 * 8 and callBack.
 */
package com.syrorix.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.syrorix.model.Fgpy;
import com.syrorix.model.Fguser;
import com.syrorix.model.RhPymentInfo;
import com.syrorix.util.HashmapToJson;
import com.renritix.common.ApiListenerInfo;
import com.renritix.common.ExitListener;
import com.renritix.common.InitListener;
import com.renritix.common.RenriTix;
import com.renritix.config.AppConfig;
import com.renritix.http.ApiAsyncTask;
import com.renritix.http.ApiRequestListener;
import com.renritix.model.InitMsg;
import com.renritix.model.LoginMessage;
import com.renritix.model.LoginMessageinfo;
import com.renritix.model.PaymentInfo;
import com.renritix.model.UpdateApp;
import com.renritix.sdk.WZSDK;
import com.renritix.utils.Utils;
import com.renritix.view.UpdataDialog;

import java.util.HashMap;
import java.util.Map;

public class Fgysdk {
	private static final String TAG = "jiuyouxmsy";
	/**
	 * Shared by dialogs, toasts and every UC call; many methods cast it to Activity, so it must
	 * hold an Activity by the time they run, which onCreate ensures.
	 */
	public static Context mContext;
	/**
	 * Last sid delivered by UC login event 4, forwarded in a Fguser to the fusion login check.
	 */
	static String SID;
	/**
	 * Sent as the version argument of every WZSDK call; stays "" when the agent lookup in
	 * getInstance fails.
	 */
	public static String ver_id = "";
	private static boolean up=false;
	private static boolean isone=false;
	/**
	 * Becomes true only in handleControl after a successful InitMsg, and only if the listener's
	 * Success call returns without throwing; nothing here resets it.
	 */
	public static boolean isinit=false;
	public static boolean mRepeatCreate = false;
    /**
     * Message codes for handlerl, kept apart from the literal codes 5, 7, 20, 21 and 22 used in
     * its switch.
     */
    private static final int UPDATE = 32, UPDATE_SUCCESS = 33;
    private static final int  FLAG_AUTO_LOGIN = 9;
	private static final int  FLAG_AUTO_LOGIN_HTTP = 10;
	public ApiAsyncTask mInittask,mPaytask;
	public static ApiAsyncTask mLogintask,mBacktask; 
	/**
	 * Server order id of the most recent successful FgPay; handleControl sends it as callbackInfo
	 * and callBack reports it for events 7 and 8, so a second FgPay before those events replaces
	 * it.
	 */
	static String orderid;
	private static ApiAsyncTask updateTask;
	public static ApiListenerInfo mListener;
	static ApiListenerInfo paylistener;
	/**
	 * Assigned only when init returns a non-null result; handleControl and contrastUpdate both
	 * call it, so they need a prior FgInit that reached the server.
	 */
	public static InitListener mInitlistener;
	/**
	 * data is built once and reused by SelectUpdata, while coerce is rebuilt on each CoerceUpdata
	 * call.
	 */
	public static UpdataDialog data,coerce;
	/**
	 * Main-looper handler made in onCreate; receiver's onInitSucc posts to it, so it must exist
	 * before UC delivers event 1.
	 */
	static Handler handler;
	public static Fgysdk mRhysdk = null;

	/**
	 * Lazily creates the single instance. Only the first call's context is kept in mContext, and
	 * later calls ignore their argument; onCreate binds each new activity to mContext instead. If
	 * Utils.getAgent throws, ver_id stays "" and updateVersion later falls back to the agent.
	 */
	public static Fgysdk getInstance(Context context) {
		if (mRhysdk == null) {
			mRhysdk = new Fgysdk();
			mContext = context;
			try {
				ver_id = Utils.getAgent(context);
				
			} catch (Exception e) {
				
			}
		}
		return mRhysdk;
	}
	
	public void onCreate(Activity activity)
	{
		
		// A launch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT is a second copy of an activity already
		// in the task. It is finished at once, and mRepeatCreate is set so the other lifecycle
		// callbacks only log and skip their work, until that copy's onDestroy clears it.
		if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Log.i(TAG, "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            mRepeatCreate = true;
            activity.finish();
        } else {
			// mContext is replaced before the network check because both the no-network dialog and
			// ucSdkInit use it as their Activity.
			mContext = activity;
			ucNetworkAndInitUCGameSDK(getPullupInfo(activity.getIntent()));

			// The receiver registered here is removed in onDestroy only for the non-repeat path,
			// matching the fact that a repeat copy never registers it.
			handler = new Handler(Looper.getMainLooper());
			UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		}
		
	}
	public void onstop(Activity activity) {
		
		if (mRepeatCreate) {
            Log.i(TAG, "onStop is repeat activity!");
        } 
		
	}
	public void onDestroy(Activity activity) {
		
		// Clearing the flag here lets the next normal activity run its lifecycle work again.
		if (mRepeatCreate) {
            Log.i(TAG,"onDestroy is repeat activity!");
            mRepeatCreate = false;
        } else {
            Log.d("GameActivity", "----------onDestroy---------");
            UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        }
		
	}
	public void onResume(Activity activity) {
		
		if (mRepeatCreate) {
            Log.i("onResume", "is repeat activity!");
       }
	}
	public void onPause(Activity activity) {
		
		if ( mRepeatCreate) {
            Log.i(TAG,"AppActivity:onPause is repeat activity!");
        } 
	}

	/**
	 * Prefers the intent's data URI string and falls back to the "data" extra; a null intent gives
	 * null, and an intent with an empty data string and no extra gives whatever getStringExtra
	 * returns for a missing key.
	 */
	private static String getPullupInfo(Intent intent) {
        if (intent == null)
            return null;

        String dataStr = intent.getDataString();
        if (TextUtils.isEmpty(dataStr)) {
            dataStr = intent.getStringExtra("data");
        }

        return dataStr;
    }

    public void onStart(Activity activity) {
	}
    
	public void onRestart(Activity activity) {
		
		if (mRepeatCreate) {
            Log.i(TAG, "onRestart is repeat activity!");
        }
	}

	public static void onNewIntent(Intent intent) {
		
		
	}

	/**
	 * Only requestCode 0, the one used by the network-settings launch, restarts the check; other
	 * results are ignored.
	 */
	public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
		
		if (mRepeatCreate) {
             Log.i(TAG, "onActivityResult is repeat activity!");
        } else if (requestCode == 0) {
			// 从网络设置返回（ucNetworkAndInitUCGameSDK 的 requestCode 0），重新检查网络并初始化
			ucNetworkAndInitUCGameSDK(getPullupInfo(activity.getIntent()));
        }
	}

	
	
	/**
	 * The message comes from the target handler's pool and is delivered on that handler's thread,
	 * so callers on network threads can pass results to handlerl safely in order.
	 */
	public static void sendData(int num, Object data,Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = num;
		msg.obj = data;
		msg.sendToTarget();
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param listener
	 */
	public void FgInit(Context context,final InitListener listener) {
		// On a null result or a network error the user only sees a code 7 toast; the init listener
		// is neither stored nor told of failure in those cases.
		mInittask = WZSDK.get().startFusionInit(context, AppConfig.appId,
				AppConfig.appKey, ver_id, new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						// The listener is saved only here, so handleControl's later call to
						// mInitlistener depends on this branch having run.
						if (obj != null) {
							mInitlistener=listener;
							sendData(21, obj,handlerl);	
						} else {
							sendData(7, "网络连接失败，请检查您的网络连接!",handlerl);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(7, "网络连接失败，请检查您的网络连接!",handlerl);
					}
				});

	}
	/**
	 * 登录
	 * 
	 * @param activity
	 */
	public void FgLogin(final Activity activity,ApiListenerInfo listener) {
		
		// mListener is stored, but the login outcome reaches the game through wrapaLoginInfo and
		// RenriTix.handler, not through this listener.
		mListener = listener;
		activity.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				Log.i("kk", "进入登录0");
				// Login waits 4000 ms on a worker thread, then calls sdkDoLogin, which hops back
				// to the UI thread. An interrupt during the sleep skips the login entirely.
				new Thread(){
					public void run() {
						super.run();
						try {
							Thread.sleep(4000);
							sdkDoLogin(activity);
						} catch (InterruptedException e) {		
							e.printStackTrace();
						}
					};
					
				}.start();
				
			}
		});
	}

	/**
	 * 充值
	 */
	public void FgPay(Activity activity, final PaymentInfo payInfo,
			ApiListenerInfo listener) {
		// returnJson is passed empty, and the account id comes from GameCofig.accountId rather
		// than from payInfo.
		paylistener = listener;
		String returnJson = "";
		mPaytask = WZSDK.get().startFusionPay(activity, AppConfig.appId,AppConfig.appKey, ver_id, returnJson, payInfo.getBillno(), 
				payInfo.getAmount(), payInfo.getExtrainfo(), payInfo.getServerid(), payInfo.getIstest(),
				payInfo.getRolename(), payInfo.getRolelevel(), payInfo.getRoleid(), GameCofig.accountId, 
				new ApiRequestListener() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {			
							 // A successful order copies the game's payInfo into an RhPymentInfo
							 // and adds the server's payself, uid and purl; the server order id
							 // goes to the static orderid instead of the object.
							 Fgpy fpay = (Fgpy) obj;
							 if(fpay.isResult()){
								 RhPymentInfo rhPaymentInfo = new RhPymentInfo();
								 rhPaymentInfo.setPayself(fpay.getPayself());
								 rhPaymentInfo.setUid(fpay.getUid());	
								 orderid = fpay.getOrderid();
								 rhPaymentInfo.setBillno(payInfo.getBillno());
								 rhPaymentInfo.setAgent(payInfo.getAgent());
								 rhPaymentInfo.setAmount(payInfo.getAmount());
								 rhPaymentInfo.setExtrainfo(payInfo.getExtrainfo());
								 rhPaymentInfo.setIstest(payInfo.getIstest());
								 rhPaymentInfo.setRoleid(payInfo.getRoleid());
								 rhPaymentInfo.setRolelevel(payInfo.getRolelevel());
								 rhPaymentInfo.setRolename(payInfo.getRolename());
								 rhPaymentInfo.setServerid(payInfo.getServerid());
								 rhPaymentInfo.setSubject(payInfo.getSubject());	
								 rhPaymentInfo.setPurl(fpay.getPurl());
								 sendData(22,rhPaymentInfo,handlerl);
								 
							 }else{
								 // The server message is toasted, and only the exact
								 // session-timeout text below also triggers the user listener's
								 // logout so the game can return to login.
								 sendData(7, fpay.getMsg(),handlerl);
								 Log.i("kk", "超时1");
								 Log.i("kk", fpay.getMsg());
								 if(fpay.getMsg().equals("会话信息超时，请重新登录游戏")){
									 Log.i("kk", "切换");
									 RenriTix.userlistenerinfo.onLogout("logout");
								 }
							
							 }							
						} else {
							sendData(7, "网络连接失败，请检查您的网络连接!",handlerl);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(7, "网络连接失败，请检查您的网络连接!",handlerl);
					}
				});
	}

	/**
	 * Message codes are 5 (send sid to the login server), 21 and 22 (init and order results), 7
	 * and 20 (toast a String), UPDATE (start the update check) and UPDATE_SUCCESS (compare the
	 * update result). Unknown codes are ignored, and any exception inside a case is swallowed.
	 */
	static Handler handlerl = new Handler() {
		public void handleMessage(Message msg) {
			try {
				
				switch (msg.what) {				
				case 5:
					SendYsdkMessage((Activity)mContext,(Fguser) msg.obj);
					break;
				// Codes 21 and 22 share handleControl, which tells init and order results apart by
				// their runtime type.
				case 21:
					handleControl(msg.obj);
					break;
				case 22:
					handleControl(msg.obj);
					break;
				case 7:
					String resultmsg = (String) msg.obj;
					Toast.makeText(mContext, resultmsg, Toast.LENGTH_LONG).show();
					break;
				
				case 20:
	                String resultmsg1 = (String) msg.obj;
	                Toast.makeText(mContext, resultmsg1, Toast.LENGTH_LONG).show();
					break;
				case UPDATE:
					updateVersion();
					break;
			    case UPDATE_SUCCESS:
					UpdateApp result = (UpdateApp) msg.obj;		
					contrastUpdate(result.getNewversion(),result.getUpdatetype(),result.getVersionurl(),result.getUpdatecontent());
					break;
				}
			} catch (Exception e) {

			}
		}
	};  
    
    /**
     * 处理初始化和支付下单的返回信息
     * 
     * @param object
     */
    private static void handleControl(Object object) {
        // An RhPymentInfo whose payself is "0" goes on to UCGameSdk.pay; any other payself value
        // ends here without further action. Any exception inside, including a null payself, is
        // swallowed by the outer catch.
        if (object != null) {
            try {
                // An InitMsg stores the session and token in AppConfig, then reports success. An
                // InitMsg with a false result reports its msg to the listener's fail.
                if (object instanceof InitMsg) {
                    InitMsg initMsg = (InitMsg) object;
                    if (initMsg.isResult()) {
                        AppConfig.Sessid = initMsg.getSessid();
                        AppConfig.Token = initMsg.getToken();
                        AppConfig.initMap.put("qq", String.valueOf(initMsg.getQq()));
                        AppConfig.initMap.put("phone", String.valueOf(initMsg.getPhone()));
                        mInitlistener.Success("success");
                        isinit=true;
                    } else {
                        mInitlistener.fail(initMsg.getMsg());
                    }
                } else if (object instanceof RhPymentInfo) {
                	RhPymentInfo rhPaymentInfo = (RhPymentInfo) object;
                	if(rhPaymentInfo.getPayself().equals("0")){
                	// Parameters map the fusion order onto UC's fields: callbackInfo carries the
                	// server orderid, cpOrderId the game's bill number, plus amount and account
                	// id. The sign is taken as is from GameCofig.sign and is not computed here.
                	Map<String, String> paramMap = new HashMap<String, String>(); 
                    paramMap.put("callbackInfo", orderid); 
                    paramMap.put("amount", rhPaymentInfo.getAmount());
                    paramMap.put("cpOrderId", rhPaymentInfo.getBillno()); 
                    paramMap.put("accountId", GameCofig.accountId); 
                    paramMap.put("signType", "MD5");  
                    SDKParams sdkParams = new SDKParams();  
                    Map<String, Object> map = new HashMap<String, Object>();
                   
                    map.putAll(paramMap); 
                    sdkParams.putAll(map);  
                    // 设置签名
                    sdkParams.put("sign", GameCofig.sign); 
                    Log.e("SIGN", GameCofig.sign);  
                    Log.e("sdkParams.toString()", sdkParams.toString());  
                    System.out.println("sdkParams:" + sdkParams.toString());
                    
                    // Pay errors are only printed; the game learns the payment outcome later
                    // through receiver events 7 and 8.
                    try {

                        UCGameSdk.defaultSdk().pay((Activity) mContext, sdkParams);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    	}
                }
            } catch (Exception e) {
                
            }
        }
    }
    public static void ucNetworkAndInitUCGameSDK(String pullUpInfo)
	{
		// Without a network a dialog offers system settings or process exit; UC init runs only on
		// the connected path, directly or after settings return through onActivityResult.
		if(!APNUtil.isNetworkAvailable(mContext)){
        	AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// Request code 0 ties this launch to the retry in onActivityResult.
							Intent intent = new Intent(
									Settings.ACTION_SETTINGS);
							((Activity) mContext).startActivityForResult(intent, 0);
						}
					});
			ab.setNegativeButton("退出",
					new DialogInterface.OnClickListener() {	
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Ends the whole process at once, skipping the normal activity
							// teardown.
							System.exit(0);
						}
					});
			
			ab.show();
        }else{
        	ucSdkInit(pullUpInfo);
	    }
	}
    /**
	 * 初始化UC游戏SDK
	 */
    private static void ucSdkInit(String pullUpInfo) {
		// Sends GameCofig.gameId with a fixed portrait orientation; pullup_info may be null when
		// the launch intent carried no data. Only AliLackActivityException is caught, and init
		// success or failure arrives later as receiver events 1 and 2.
		ParamInfo paramInfo = new ParamInfo();
		paramInfo.setGameId(GameCofig.gameId); 
		paramInfo.setOrientation(UCOrientation.PORTRAIT);
		
        SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameParams", paramInfo);
		sdkParams.put("pullup_info", pullUpInfo);
		try { 
			UCGameSdk.defaultSdk().initSdk((Activity) mContext, sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}
    /**
     * 发送登录信息到服务器
     * 
     * @param context
     * @param fguser
     */
    private static void SendYsdkMessage(Context context,Fguser fguser) {
    	// The sid is wrapped in a one-key map and serialized by HashmapToJson, e.g. sid "abc"
    	// becomes a JSON object whose only key is sid, sent as returnJson to the fusion login. The
    	// context parameter is not read; the call uses mContext.
    	HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("sid", fguser.getSid());
		Log.e("22222222222222", "sid received");
		HashmapToJson json = new HashmapToJson();
		String returnJson = json.toJson(params);
    	// A successful login stores the user fields in AppConfig before anything else. It then
    	// queues the update check (UPDATE) ahead of reporting success. A non-null result whose
    	// getResult() is false reports "fail" with the server's msg.
    	mLogintask = WZSDK.get().startFusionLogin(mContext, AppConfig.appId,
				AppConfig.appKey, ver_id, returnJson, new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							LoginMessage result = (LoginMessage) obj;
							if(result.getResult()){						
								AppConfig.gametoken = result.getGametoken();
								AppConfig.time= result.getTime();
								AppConfig.uid = result.getUid();
								AppConfig.USERURL = result.getUserurl();
								AppConfig.ORDERURL = result.getOrderurl();
								AppConfig.userName = result.getUname();
								handlerl.sendEmptyMessage(UPDATE);
								wrapaLoginInfo("success",result.getMsg(), result.getUid(), result.getTime(), result.getGametoken(),AppConfig.Sessid);
							} else {
								wrapaLoginInfo("fail",result.getMsg(), "", "","","");
							}
						} else {
							wrapaLoginInfo("fail","", "", "","","");
						}
					}

					@Override
					public void onError(int statusCode) {
						wrapaLoginInfo("fail","", "", "","","");
					}
				});
	}
	

	/**
	 * 封装返回的结果 登录回调
	 * 
	 * @param result
	 */
	static void wrapaLoginInfo(String result, String msg,String uid, String time,
			String gametoken, String sessid) {
		// Failure paths pass empty strings for every field but result and msg; success also
		// includes AppConfig.Sessid from init.
		LoginMessageinfo login = new LoginMessageinfo();
		login.setMsg(msg);
		login.setResult(result);
		login.setTime(time);
		login.setGametoken(gametoken);
		login.setUid(uid);
		login.setSessid(sessid);

		// what=1 is the login result message handled by RenriTix.handler.
		Message mssg = new Message();
		mssg.obj = login;
		mssg.what = 1;
		RenriTix.handler.sendMessage(mssg);
	}
	/**
	 * 支付回调
	 * 
	 * @param billo
	 */
	public static void callBack(String billo) {
		// what=2 carries the bill number to RenriTix.handler.
		Message mssg = new Message();
		mssg.obj = billo;
		mssg.what = 2;
		RenriTix.handler.sendMessage(mssg);
		

	}
	public static void Show(Context context, String msg) {
	}
	/**
	 * SDK更新接口
	 */
	public static void updateVersion() {
		try {
			String agent = Utils.getAgent(mContext);
			// An empty ver_id means the agent lookup in getInstance failed, so the agent is read
			// again here.
			if ("".equals(ver_id)) {
				   updateHttp(agent);
			} else {
				  updateHttp(ver_id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * A true result goes to contrastUpdate through UPDATE_SUCCESS on handlerl; a false result
	 * toasts the server message and a null result toasts a fixed error, both as code 20.
	 */
	public static void updateHttp(String ver) {
		updateTask = WZSDK.get().startUpdateApp(mContext, AppConfig.appId,
				AppConfig.appKey, ver, new ApiRequestListener() {
					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							UpdateApp result = (UpdateApp) obj;
							if (result.getResult()) {
								sendData(UPDATE_SUCCESS, obj, handlerl);
							}else{
								sendData(20, result.getMsg(),handlerl);
							}

						} else{
							sendData(20, "请求错误!",handlerl);
						}
					}

					@Override
					public void onError(int statusCode) {
						sendData(2, "网络连接失败，请检查您的网络连接!",handlerl);
					}
				});

	}
	/**
	 * A false newversion shows nothing and leaves the listener untouched. This reports to the same
	 * mInitlistener that handleControl notifies after init, with "success" for the optional update
	 * and "update" for the forced one.
	 */
	public static void contrastUpdate(Boolean newversion,String updatetype,String url,String updatecontent) {
		if(newversion){
			// Only updatetype "2" gets the optional dialog; any other value, including an
			// unexpected one, gets the forced dialog.
			if(updatetype.equals("2")){
				SelectUpdata(updatecontent, url);		
				mInitlistener.Success("success");
			}else{
				CoerceUpdata(updatecontent, url);
				mInitlistener.Success("update");
			}	
		}
		
	}
	
	
	public static void Downloadwebview(String url) {
		// Opens the update URL in whatever app handles ACTION_VIEW for it, started from mContext.
		Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));		
		mContext.startActivity(viewIntent);		
	}
	
	/**
	 * 开启下载Dialog
	 */
	public static void SelectUpdata(String text,final String app_url) {
		// Because the dialog is built only once, later calls show the first call's text and their
		// download button opens the first call's app_url. Resource ids are looked up by name on
		// each click: button_updata opens the URL and dismisses, next_button_updata only
		// dismisses.
		if (data == null) {
			data = new UpdataDialog(mContext,AppConfig.resourceId(mContext, "oasis_MyDialog", "style"), text,false, new UpdataDialog.UpdataListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() == AppConfig.resourceId(mContext, "button_updata", "id")) {
						Downloadwebview(app_url);
						data.dismiss();					
					}else if(v.getId()== AppConfig.resourceId(mContext, "next_button_updata", "id")){
						data.dismiss();
						
					}
				}
			});
		}
		data.show();
	}
	public static void CoerceUpdata(String text,final String app_url){
		// A fresh dialog each call, so the text and URL always match this call.
		coerce = new UpdataDialog(mContext, AppConfig.resourceId(mContext, "oasis_MyDialog", "style"),text,true, new UpdataDialog.UpdataListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == AppConfig.resourceId(mContext, "button_updata", "id")) {
					Downloadwebview(app_url);
					coerce.dismiss();
					
				}else if(v.getId()== AppConfig.resourceId(mContext, "next_button_updata", "id")){
					coerce.dismiss();			
				}

			}
		});
		// Back and outside taps do not close it; only the two buttons handled above dismiss it.
		coerce.setCancelable(false);
		coerce.show();
	}
	public void setExtData(Context context, String scene_Id

			,String roleId,String roleName,String roleLevel,String zoneId,
			String zoneName,String balance,String Vip,String partyName,String roleCTime,String roleLevelMTime) {
		// Long.valueOf runs before any scene check, so a non-numeric roleLevel throws
		// NumberFormatException and nothing is submitted.
		long roleLeve =  Long.valueOf(roleLevel);
		// The submitted roleCTime is the current time in whole seconds, e.g. 1234567 ms gives
		// 1234; the roleCTime argument is only logged.
		long roleTime = System.currentTimeMillis()/1000;
		Log.e("时间时间时间时间时间111", String.valueOf(roleTime));
			// The three scenes createRole, enterServer and levelUp submit identical parameter
			// sets; any other scene_Id submits nothing.
			if(scene_Id.equals("createRole")){
				Log.e("--------------进入创角","");
				SDKParams sdkParams = new SDKParams();  
				sdkParams.put("roleId",roleId);
				sdkParams.put("roleName",roleName);  
			    sdkParams.put("roleLevel",roleLeve);  
				sdkParams.put("roleCTime", roleTime);
				sdkParams.put("zoneId",zoneId);
				sdkParams.put("zoneName",zoneName);
				Log.e("------创角-------roleId",roleId);
				Log.e("-------创角-------roleName",roleName);
				Log.e("-------创角-------roleLevel",roleLeve+"");
				Log.e("-------创角-------roleCTime",roleCTime);
				Log.e("-------创角-------zoneId",zoneId);
				Log.e("-------创角-------zoneName",zoneName);
				try {
		            UCGameSdk.defaultSdk().submitRoleData((Activity)mContext, sdkParams);
		        } catch (AliNotInitException e) {
		            e.printStackTrace();
		        } catch (AliLackActivityException e) {
		            e.printStackTrace();
		        }
			}
			if(scene_Id.equals("enterServer")){
				Log.e("--------------进入游戏","");
				SDKParams sdkParams = new SDKParams();  
				sdkParams.put("roleId",roleId);
				sdkParams.put("roleName",roleName);  
			    sdkParams.put("roleLevel",roleLeve);  
				sdkParams.put("roleCTime", roleTime);
				sdkParams.put("zoneId",zoneId);
				sdkParams.put("zoneName",zoneName);
				Log.e("------进入游戏-------roleId",roleId);
				Log.e("-------进入游戏-------roleName",roleName);
				Log.e("-------进入游戏-------roleLevel",roleLeve+"");
				Log.e("-------进入游戏-------roleCTime",roleCTime);
				Log.e("-------进入游戏-------zoneId",zoneId);
				Log.e("-------进入游戏-------zoneName",zoneName);
				try {
		            UCGameSdk.defaultSdk().submitRoleData((Activity)mContext, sdkParams);
		        } catch (AliNotInitException e) {
		            e.printStackTrace();
		        } catch (AliLackActivityException e) {
		            e.printStackTrace();
		        }
			}
			if(scene_Id.equals("levelUp")){
				Log.e("--------------升级","");
				SDKParams sdkParams = new SDKParams();  
				sdkParams.put("roleId",roleId);
				sdkParams.put("roleName",roleName);  
			    sdkParams.put("roleLevel",roleLeve);  
				sdkParams.put("roleCTime", roleTime);
				sdkParams.put("zoneId",zoneId);
				sdkParams.put("zoneName",zoneName);
				Log.e("------升级-------roleId",roleId);
				Log.e("-------升级-------roleName",roleName);
				Log.e("-------升级-------roleLevel",roleLeve+"");
				Log.e("-------升级-------roleCTime",roleCTime);
				Log.e("-------升级-------zoneId",zoneId);
				Log.e("-------升级-------zoneName",zoneName);
				try {
		            UCGameSdk.defaultSdk().submitRoleData((Activity)mContext, sdkParams);
		        } catch (AliNotInitException e) {
		            e.printStackTrace();
		        } catch (AliLackActivityException e) {
		            e.printStackTrace();
		        }
			}
	}
	static SDKEventReceiver receiver = new SDKEventReceiver() {

		// 初始化成功
		@Subscribe(event = 1)
	    private void onInitSucc() {
			// Success only logs; the initialized state that the game sees comes from the fusion
			// init via isinit, not from this event.
			handler.post(new Runnable() {		
				@Override
				public void run() {
					Log.i("kk", "11111111111111111111初始化成功");
					
				}
			});
		}
		// 初始化失败
		@Subscribe(event = 2)
	    private void onInitFailed(String dat) {
			
		}
		// 登录成功（返回sid）
		@Subscribe(event = 4)
	    private void onLoginSucc(String sid) {
			// Posting code 5 moves the fusion login check onto handlerl's thread instead of
			// running it inside the UC callback.
			SID = sid;	
			Fguser fguser = new Fguser();
			fguser.setSid(SID);
			sendData(5,fguser,handlerl);
			
			Log.e("-------------登录成功", "sid received");
			Log.e("accountId",GameCofig.accountId);
			
		}
		// 登录失败
		@Subscribe(event = 5)
	    private void onLoginFailed(String val) {
			wrapaLoginInfo("fail","", "", "","","");
			
			
		}
		
		// Events 7 and 8 both report the same stored orderid through callBack, so RenriTix.handler
		// gets an identical what=2 message whether the order was created or the user left the pay
		// screen.
		@Subscribe(event = 7)
	    private void onCreateOrderSucc(OrderInfo orderInfo) {
			callBack(orderid);
		}
		// 退出支付回调
		@Subscribe(event = 8)
	    private void onPayUserExit(OrderInfo orderInfo) {
			callBack(orderid);
	    }
		// 登出成功
		@Subscribe(event = 13)
	    private void onLogoutSucc() {
			
			// Events 13, 14 and 23 all end in the same onLogout("logout") call, so the game resets
			// to login whether logout succeeded, failed or an account switch was asked for.
			RenriTix.userlistenerinfo.onLogout("logout");
		}
		// 登出失败
		@Subscribe(event = 14)
	    private void onLogoutFailed() {
			RenriTix.userlistenerinfo.onLogout("logout");
		}
		// 退出成功
		@Subscribe(event = 15)
		private void onExit(String val) {
			
			((Activity)mContext).finish(); 
			// After finishing the activity, the home screen is brought up and the process is
			// killed, so no later lifecycle callbacks run.
			Intent intent=new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
			
		}
		// 取消退出
		@Subscribe(event = 16)
		private void onExitCanceled(String extra) {
			
		}
		
		// 账号切换
		@Subscribe(event = 23)
		private void onAccountSwitchRequest(String val) {
			Log.i("kk", "触发切换账号");
			RenriTix.userlistenerinfo.onLogout("logout");
		}
		
	};
	public void exit(Activity activity,ExitListener exitlistener) {
		try {
			// Params are null and exitlistener is not called here; the user's choice arrives as
			// receiver event 15 or 16.
			UCGameSdk.defaultSdk().exit(activity, null);
		} catch (Exception e) {
			e.printStackTrace();		
		}
	}
	/**
	 * 调用登录dialog
	 * 
	 * @param activity
	 */
	private static void sdkDoLogin(final Activity activity) {
		// FgLogin calls this from a worker thread, so the UC login is moved back onto the UI
		// thread.
		activity.runOnUiThread(new Runnable() {		
			public void run() {
				   try {   
					   UCGameSdk.defaultSdk().login(activity, null);
			        } catch (AliLackActivityException e) {
			            e.printStackTrace();
			        } catch (AliNotInitException e) {
			            e.printStackTrace();
			        }
			}
		});
	}
	public static void doPay(final String amout,final String billno,final String extrainfo,final String subject) {



	}
	public static void switchAccount() {
		Log.i("kk", "触发切换账号");
		
		try {
			// The result comes back as receiver event 13 or 14, each of which reports logout to
			// the game.
			UCGameSdk.defaultSdk().logout((Activity)mContext, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
	}
	 static  public void flashScreen(Activity activity) {
			final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
			LayoutInflater lf=activity.getLayoutInflater();
			// The welcome overlay is inflated from the layout resource named rhwecome and laid
			// over the whole decor view.
			final ViewGroup coverView=(ViewGroup)lf.inflate(AppConfig.resourceId(activity, "rhwecome", "layout"), null);	
			rootView.addView(coverView);
			// An empty click listener makes the overlay consume taps so views underneath get none
			// while it shows.
			coverView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});	
			// Alpha stays at 1.0 from start to end, so nothing fades; the animation only serves as
			// a 1500 ms timer for removing the overlay.
			AlphaAnimation anim = new AlphaAnimation(1.0f,1.0f);
			anim.setDuration(1500);
			anim.setAnimationListener(new Animation.AnimationListener(){
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					// Clearing the animation before removal detaches it from the view, so the
					// overlay is dropped from the root once the 1500 ms have passed.
					coverView.clearAnimation();
					rootView.removeView(coverView);
				}
				@Override
				public void onAnimationRepeat(Animation animation) {					
				}});
			coverView.startAnimation(anim);
	}
	 

	
}
