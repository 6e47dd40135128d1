/*
 * Re-posts a scheduled notification: each start reads the serialized NotifyObject from the
 * KEY_NOTIFY string extra, rebuilds it, shows it through NotificationUtil.notifyByAlarmByReceiver,
 * then asks to stop.
 */
package com.pelvovex.gamelibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelvovex.gamelibrary.model.NotifyObject;
import com.pelvovex.gamelibrary.utils.NotificationUtil;

import java.io.IOException;

//闹钟的service
public class AlarmService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //接收传过来的数据 重新弹出通知
        String json = intent == null ? null : intent.getStringExtra("KEY_NOTIFY");

        // A null intent, a missing extra or a blank string shows nothing, and decode failures are
        // only printed.
        if (json != null && json.trim().length() != 0) {
            try {
                NotifyObject notifyObject = NotifyObject.from(json);
                NotificationUtil.notifyByAlarmByReceiver(this, notifyObject);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // stopSelf(startId) stops the service only if no later start request has arrived since.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

}
