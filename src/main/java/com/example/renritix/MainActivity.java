/*
 * Wires five buttons to RenriTix calls for SDK initialisation, login, role info reporting, payment
 * and exit, and only logs each result under the "oasis" tag. onCreate hands the activity to
 * RenriTix, binds the buttons and installs a logout listener before any click can happen. The same
 * appid and appkey fields feed init, login and payment. Both the back key and the exit button go
 * through RenriTix.exit, and only its ExitSuccess callback ends the activity.
 */
package com.example.renritix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.pelvovex.qqtcq.R;
import com.renritix.common.ApiListenerInfo;
import com.renritix.common.ExitListener;
import com.renritix.common.InitListener;
import com.renritix.common.RenriTix;
import com.renritix.common.UserApiListenerInfo;
import com.renritix.model.LoginMessageinfo;
import com.renritix.model.PaymentInfo;

/**
 * Demo screen for the RenriTix calls; every activity lifecycle callback is forwarded to the
 * matching RenriTix hook after the super call.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    public Button mBtninit;
    public Button mBtnlogin;
    public Button mBtninfo;
    public Button mBtnpay;
    public Button mBtnexit;
    
    /**
     * Shared by the init, login and payment calls; the payment request copies both values into its
     * PaymentInfo.
     */
    private int appid=0;
    private String appkey="YOUR_APP_KEY";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before initView, so RenriTix has seen the activity before any button listener can
        // fire.
        RenriTix.onCreate(MainActivity.this);
        initView();
        // The logout handler calls super first, keeping the base listener's handling, and then
        // only logs.
        RenriTix.setUserListener(new UserApiListenerInfo(){
        	@Override
        	public void onLogout(Object obj) {
				super.onLogout(obj);
				Log.i("oasis", "登出");
			};
        });
    }
    
    private void initView(){
    	  mBtninit=findViewById(R.id.initbt);
    	  mBtnlogin=findViewById(R.id.loginbt);
    	  mBtninfo=findViewById(R.id.infobt);
    	  mBtnpay=findViewById(R.id.paybt);
    	  // This id comes from a different generated R class than the other four, and the exit
    	  // test in onClick uses that same class, so the two must stay matched or the exit branch
    	  // never runs.
    	  mBtnexit=findViewById(com.duoqu.jjbb.aligames.R.id.exitbt);
    	  mBtninit.setOnClickListener(this);
    	  mBtnlogin.setOnClickListener(this);
    	  mBtninfo.setOnClickListener(this);
    	  mBtnpay.setOnClickListener(this);
    	  mBtnexit.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
    	// Init and login return early; the later branches have no return, so each remaining id
    	// test is simply evaluated and fails for a non-matching view.
    	if(v.getId()==R.id.initbt){//初始化SDK
    		  RenriTix.initInterface(MainActivity.this, appid, appkey, new InitListener(){
    			@Override
    			public void fail(String msg) {
    				 Log.i("oasis", msg);
    				
    			}
    			@Override
    			public void Success(String msg) {
    				 Log.i("oasis", "初始化成功" + msg);
    			}
            });
    		  return;
    	}
    	if(v.getId()==R.id.loginbt){//登录
    		 RenriTix.login(MainActivity.this, appid, appkey, new ApiListenerInfo() {
    		            @Override
    		            public void onSuccess(Object obj) {
    		                if (obj != null) {
    		                    // A non-null result is cast to LoginMessageinfo and its six fields
    		                    // are logged on one line; a null result logs nothing.
    		                    LoginMessageinfo info = (LoginMessageinfo) obj;
    		                    String result = info.getResult();
    		                    String msg = info.getMsg();
    		                    String gametoken = info.getGametoken();
    		                    String time=info.getTime();
    		                    String uid=info.getUid();
    		                    String sessid=info.getSessid();
    		                    Log.i("oasis", "登录结果:" + result + "|msg" + msg + "|gametoken" + gametoken+"|time"+time+"|uid"+uid+"|sessid"+sessid);
    		                    
    		                }
    		            }
    		        });
    		  return ;
    	} 
    	if(v.getId()==R.id.infobt){//角色信息上报
    		// Reports an enterServer event with fixed sample role and server values passed
    		// positionally.
    		RenriTix.setExtData(MainActivity.this, "enterServer", "11", "王者", "99", "1", "1区", "80", "8", "逍遥", "21322222", "54456588");
    	}
    	if(v.getId()==R.id.paybt){//充值
    		PaymentInfo info=new PaymentInfo();
    	    info.setAppid(appid);
            info.setAppKey(appkey);
            info.setAgent("");
            info.setAmount("1");
            // Bill number and extra info both use the current time in milliseconds, so two taps in
            // the same millisecond yield the same bill number.
            info.setBillno(System.currentTimeMillis()+"");
            info.setExtrainfo(System.currentTimeMillis()+"");
            info.setSubject("元宝");
            info.setIstest("1");
            info.setRoleid("1111");
            info.setRolename("九游");
            info.setRolelevel("100");
            info.setServerid("8888");
            info.setUid("");
            RenriTix.payment(MainActivity.this, info, new ApiListenerInfo(){
                @Override
                public void onSuccess(Object obj) {
                	super.onSuccess(obj);
                    if (obj != null) {
                        Log.i("oasis","充值界面关闭"+obj.toString());
                    }
                }
            });
    	}
    	if(v.getId()==com.duoqu.jjbb.aligames.R.id.exitbt)
    		RenriTix.exit(MainActivity.this, new ExitListener(){
				@Override
				public void ExitSuccess(String str) {
					// The process ends here only on a confirmed exit; the empty fail handler
					// leaves the activity running.
					System.exit(0);
					MainActivity.this.finish();
				}

				@Override
				public void fail(String str) {
					
				}
    		});
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to RenriTix unfiltered, after the framework's own
        // handling.
        RenriTix.onActivityResult(MainActivity.this, requestCode, resultCode, data);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RenriTix.onDestroy(MainActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RenriTix.onPause(MainActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        RenriTix.onStart(MainActivity.this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        RenriTix.onRestart(MainActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RenriTix.onResume(MainActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RenriTix.onStop(MainActivity.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RenriTix.onNewIntent(intent);
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true whether or not the exit succeeds, so the
		// activity closes only through ExitSuccess; every other key falls through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			RenriTix.exit(MainActivity.this,new ExitListener(){
				@Override
				public void fail(String str) {
					
				}

				@Override
				public void ExitSuccess(String str) {
					// 退出游戏方法
					  finish();
					System.exit(0);
				}
				
			});
		    return  true;
		    }
		return super.onKeyDown(keyCode, event);
	}
}
