/*
 * Tests how NotificationUtil schedules notices with AlarmManager and how AlarmService posts them,
 * using the Robolectric shadows of the application's alarm and notification services. Alarms are
 * scheduled through NotificationUtil and then fired by hand. AlarmService is built on the intent
 * the fired alarm starts, and the posted notification is read back from the shadow.
 */
package com.pelvovex.qqtcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.pelvovex.gamelibrary.GameActivity;
import com.pelvovex.gamelibrary.model.NotifyObject;
import com.pelvovex.gamelibrary.service.AlarmService;
import com.pelvovex.gamelibrary.utils.NotificationUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotificationsTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These shadows belong to the test's application, so NotificationUtil's calls with app show up
     * here.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /**
     * The type is set to 10 plus the id, so notice 3 has type 13. The posted notification is later
     * looked up under 13, not under 3.
     */
    private static NotifyObject notice(int id, long firstTime) {
        NotifyObject n = new NotifyObject();
        n.type = 10 + id;
        n.notifyId = id;
        n.firstTime = firstTime;
        n.activityClass = GameActivity.class;
        n.param = "energy";
        n.title = "体力已满";
        n.content = "快来闯关";
        n.subText = "qqtcq";
        n.icon = R.drawable.app_icon;
        return n;
    }

    @Test
    public void aNoticeIsPostedWhenItsAlarmFiresAndOpensItsActivity() {
        // The stale notice and n share id 3, and the stale one triggers earlier. The next alarm
        // still carries n's time, so scheduling the same id again replaced the first alarm.
        NotifyObject stale = notice(3, System.currentTimeMillis() + 1_800_000);
        stale.title = "旧的";
        NotificationUtil.notifyByAlarm(app, stale);
        NotifyObject n = notice(3, System.currentTimeMillis() + 3_600_000);
        NotificationUtil.notifyByAlarm(app, n);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(n.firstTime, alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        // After firing, the main looper is idled so the alarm's pending intent is delivered before
        // the started service is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        // The service is built on the exact intent the alarm started, and startCommand runs it,
        // which is what posts the notification.
        Robolectric.buildService(AlarmService.class, start).create().startCommand(0, 1);
        Notification posted = shadowOf(notifications).getNotification(13);
        assertEquals("体力已满", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("快来闯关", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("qqtcq", posted.extras.getString(Notification.EXTRA_SUB_TEXT));
        // The content intent must open the notice's activityClass and carry its param as the
        // "param" extra.
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(GameActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("energy", open.getStringExtra("param"));

        // Notice 4 is cancelled right after it is scheduled, and notice 5 has firstTime 0. The
        // assertNull below expects neither one to leave an alarm pending.
        NotificationUtil.notifyByAlarm(app, notice(4, System.currentTimeMillis() + 3_600_000));
        NotificationUtil.cancelNotify(app, 4);
        NotificationUtil.notifyByAlarm(app, notice(5, 0));
        assertNull(alarms.peekNextScheduledAlarm());
        // This start has a null intent, and the test expects it to return without throwing.
        Robolectric.buildService(AlarmService.class).create().get().onStartCommand(null, 0, 2);
    }

    @Test
    public void launchingTheGameClearsAlarmsAndNotices() {
        NotificationUtil.notifyByAlarm(app, notice(1, System.currentTimeMillis() + 3_600_000));
        NotificationUtil.notifyByAlarm(app, notice(2, System.currentTimeMillis() + 7_200_000));
        // firstTime 0 through the receiver path posts one notification and adds no alarm, so the
        // alarm count stays at 2.
        NotificationUtil.notifyByAlarmByReceiver(app, notice(1, 0));
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertEquals(1, shadowOf(notifications).size());
        // Opening GameActivity is expected to clear both the two pending alarms and the posted
        // notice.
        host.launch(GameActivity.class);
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(0, shadowOf(notifications).size());
    }
}
