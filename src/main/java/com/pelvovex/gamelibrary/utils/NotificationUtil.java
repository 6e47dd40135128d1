/*
 * Schedules and posts local notifications. notifyByAlarm serializes a NotifyObject into broadcast
 * extras and registers an exact alarm through AlarmTimerUtil under the action "TIMER_ACTION", with
 * notifyId as the request code, and records the highest notifyId seen in the
 * "SHARE_PREFERENCE_NOTIFICATION" preferences. When the alarm's data comes back,
 * notifyByAlarmByReceiver builds the notification and posts it with notifyObject.type as the
 * notification id. clearAllNotifyMsg reads that stored maximum to cancel alarms 1 through it, so
 * only positive notifyIds can be cleared that way.
 */
package com.pelvovex.gamelibrary.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.pelvovex.gamelibrary.model.NotifyObject;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/***
 * 系统通知工具类
 */
public class NotificationUtil {

	private static final String TAG = "NotificationUtil";

	/***
	 * 设置定时通知（定时器）
	 * @param context  上下文
	 * @param notifyObject 通知实体
	 */
	public static void notifyByAlarm(Context context,NotifyObject notifyObject) {
		if(notifyObject == null){
			return;
		}
		// firstTime is the trigger time in epoch milliseconds; zero or less schedules nothing, but
		// the id below is still recorded as a maximum.
		if(notifyObject.firstTime > 0) {
			try {
				Map<String, Serializable> param = new HashMap<String, Serializable>();
				param.put("KEY_NOTIFY_ID", notifyObject.type);//存bundle
				// The decoding side in AlarmService reads this value with getStringExtra and
				// NotifyObject.from, so both ends must agree on this format.
				param.put("KEY_NOTIFY", NotifyObject.to(notifyObject));//存序列化后的通知实体
				// Because notifyId is the PendingIntent request code and FLAG_UPDATE_CURRENT is
				// used, calling again with the same notifyId replaces the earlier alarm and its
				// extras instead of adding a second one.
				AlarmTimerUtil.setAlarmTimer(context,notifyObject.notifyId,notifyObject.firstTime,"TIMER_ACTION",param);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Keeps a running maximum: if the stored value is 5, id 3 leaves it at 5 and id 8 raises
		// it to 8; commit writes synchronously.
		editor.putInt("KEY_MAX_ALARM_ID",Math.max(sharedPreferences.getInt("KEY_MAX_ALARM_ID",0),notifyObject.notifyId));
		editor.commit();
	}

	/**
	 * 定时器通知（广播）
	 *
	 * @param context
	 * @param notifyObject
	 */
	public static void notifyByAlarmByReceiver(Context context,NotifyObject notifyObject) {
		if(context == null || notifyObject == null){
			return;
		}

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// The current time is always positive, so notifyMsg's when <= 0 guard never stops this
		// path; posting by type means a newer notification of the same type replaces the shown
		// one.
		notifyMsg(context,notifyObject,notifyObject.type,System.currentTimeMillis(),manager);

	}


	/***
	 * 弹通知消息（单条通知消息）
	 *
	 * @param notifyObject 通知实体
	 * @param id           通知id
	 * @param when         时间，小于等于0时不弹出
	 */
	private static void notifyMsg(Context context,NotifyObject notifyObject,int id, long when,NotificationManager manager) {
		if(context == null || notifyObject == null){
			return;
		}

		if(manager == null){
			manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		if (when <= 0) {
			return;
		}

		Notification notification = null;

		// Tapping opens notifyObject.activityClass; the "param" extra is added only when param is
		// non-blank.
		Intent intent = new Intent(context, notifyObject.activityClass);
		if(notifyObject.param != null && notifyObject.param.trim().length() > 0) {
			intent.putExtra("param", notifyObject.param);
		}

		// The three branches cover every API level: O and above need a channel, M through N use
		// NotificationCompat, and LOLLIPOP_MR1 and below use the platform builder without one.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			String id01 = "my_channel_01";//定义渠道ID（String类型）
			String name = "notice";//渠道用户可看到的名字，在通知管理界面可显示出来（String类型）
			int importance = NotificationManager.IMPORTANCE_LOW;//通知的重要性
			NotificationChannel channel = new NotificationChannel(id01, name, importance);
			channel.enableLights(true);//LED灯光亮
			channel.setDescription("just show notice");//渠道描述（String类型）
			channel.enableLights(true);//是否会有灯光
			channel.setLightColor(Color.GREEN);//设置指示灯显示的颜色
			channel.enableVibration(true);//设置是否震动
			channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});//设置震动模式
			// Creating a channel whose id already exists is allowed on every call; the platform
			// keeps the importance set when the channel was first created.
			manager.createNotificationChannel(channel);//注册渠道
			// Each branch uses id as the PendingIntent request code, so notifications of the same
			// type share one content intent, and with FLAG_UPDATE_CURRENT an older one opens with
			// the newest param.
			Notification.Builder builder = new Notification.Builder(context,id01);
			builder.setAutoCancel(true)
					.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
					.setContentTitle(notifyObject.title)
					.setContentText(notifyObject.content)
					.setOngoing(false)
					.setSmallIcon(notifyObject.icon)
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notifyObject.icon))
					.setWhen(System.currentTimeMillis());
			if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0) {
				builder.setSubText(notifyObject.subText);
			}
			notification = builder.build();
		}else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setContentTitle(notifyObject.title)
			.setContentText(notifyObject.content).setSmallIcon(notifyObject.icon)
			.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
			.setAutoCancel(true).setOngoing(false)
			.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notifyObject.icon))
			.setWhen(System.currentTimeMillis());
			if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0) {
				builder.setSubText(notifyObject.subText);
			}
			notification = builder.build();
		}else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
			Notification.Builder builder = new Notification.Builder(context);
			builder.setAutoCancel(true)
					.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
					.setContentTitle(notifyObject.title)
					.setContentText(notifyObject.content)
					.setOngoing(false)
					.setSmallIcon(notifyObject.icon)
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notifyObject.icon))
					.setWhen(System.currentTimeMillis());
			if (notifyObject.subText != null && notifyObject.subText.trim().length() > 0) {
				builder.setSubText(notifyObject.subText);
			}
			notification = builder.build();
		}

		// notification stays null only when no branch above matched.
		if(notification != null) {
			manager.notify(id, notification);
		}
	}


	/**
	 * Removes every posted notification, then cancels the "TIMER_ACTION" alarms for ids 1 to the
	 * stored maximum, and forgets that maximum; any exception is logged rather than thrown.
	 */
	public static void clearAllNotifyMsg(Context context) {
		try {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancelAll();
			SharedPreferences sharedPreferences = context.getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", Context.MODE_PRIVATE);
			int maxId = sharedPreferences.getInt("KEY_MAX_ALARM_ID",0);

			// With a stored maximum of 3 this cancels ids 1, 2 and 3; an id of 0 or below is never
			// reached, and a missing key (0) skips the loop.
			for(int i= 1;i<=maxId;i++){
				AlarmTimerUtil.cancelAlarmTimer(context,"TIMER_ACTION",i);
			}
			sharedPreferences.edit().remove("KEY_MAX_ALARM_ID").commit();
		}catch (Exception e){
			Log.e(TAG, "取消通知失败", e);
		}
	}

	/***
	 * 取消某个通知
	 * @param context
	 * @param notifyId
	 */
	public static void cancelNotify(Context context,Integer notifyId) {
		// Only the pending alarm for this id is cancelled; a notification already shown and the
		// stored maximum are left unchanged, and a null notifyId fails on unboxing and is logged.
		try {
			AlarmTimerUtil.cancelAlarmTimer(context,"TIMER_ACTION",notifyId);
		} catch (Exception e) {
			Log.e(TAG, "取消通知失败", e);
		}
	}
}
