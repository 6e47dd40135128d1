/*
 * Forwards an alarm broadcast to AlarmService and copies every extra of the broadcast into the
 * Intent that starts the service.
 */
package com.pelvovex.gamelibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvovex.gamelibrary.service.AlarmService;

//闹钟广播 TIMER_ACTION：带着通知数据启动 AlarmService
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, AlarmService.class);
        // getExtras is null when the broadcast carries none; the service then starts with an
        // Intent that has no extras.
        if (intent.getExtras() != null) {
            service.putExtras(intent.getExtras());
        }
        context.startService(service);
    }
}
