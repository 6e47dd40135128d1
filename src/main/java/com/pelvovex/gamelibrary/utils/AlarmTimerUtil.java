package com.pelvovex.gamelibrary.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.Serializable;
import java.util.Map;

/**
 * 闹钟工具类（多个闹钟的情况）
 * 1.设置闹钟时必须传入 唯一标识闹钟的action字符串 和 闹钟id
 * 2.单个闹钟 id不变，闹钟触发时间改变
 */
public class AlarmTimerUtil {

    /***
     * @param context           上下文
     * @param id                主键id （必须唯一）
     * @param seconds           闹钟触发时间（毫秒时间戳）
     * @param timerAction       设置广播的动作（唯一定位一个广播接收类）
     * @param extendParam       扩展参数
     *                          1.在需要接受参数的广播类动态注册一个和timerAction一样的action
     *                          2.BroadcastReceiver 的 onReceive方法中得到intent 的 所有参数
     *                          3.参数中如果有自定义对象必须实现序列化
     */
    public static void setAlarmTimer(Context context, int id, long seconds, String timerAction, Map<String,Serializable> extendParam) {
        //创建一个意图，并传进参数
        Intent i = new Intent();
        // The action plus the id (the request code) identify the PendingIntent. Extras are not
        // compared, so a second call with the same action and id replaces the earlier alarm, and
        // FLAG_UPDATE_CURRENT swaps in the new extras.
        i.setAction(timerAction);
        if(extendParam != null){
            for(String key : extendParam.keySet()){
                i.putExtra(key,extendParam.get(key));
            }
        }
        PendingIntent pi = PendingIntent.getBroadcast(context, id, i, PendingIntent.FLAG_UPDATE_CURRENT);

        //定时器
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // seconds is used as an absolute wall-clock time in milliseconds (RTC_WAKEUP). This
            // call still fires while the device is idle in Doze.
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, seconds, pi);
        } else {
            manager.setAlarmClock(new AlarmManager.AlarmClockInfo(seconds, pi), pi);
        }
    }

    /***
     * @param context           上下文
     * @param id                主键（设置闹钟时的主键）
     * @param timerAction       设置广播的动作（唯一定位一个广播接收类）
     */
    public static void cancelAlarmTimer(Context context, String timerAction, int id) {
        // Rebuilds an Intent that matches by action and id only, so the extras given at scheduling
        // time are not needed to cancel it.
        Intent i = new Intent();
        i.setAction(timerAction);
        PendingIntent pi = PendingIntent.getBroadcast(context, id, i, 0);

        if(pi != null) {
            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            manager.cancel(pi);
        }
    }

}
