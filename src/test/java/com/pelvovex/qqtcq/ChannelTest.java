/*
 * Tests how the channel side answers Unity's calls, each test starting from the fresh state that
 * AppTest sets up. Most tests begin with loggedIn, which opens GameActivity and runs initSDK and
 * login. Each test then drives PlatformHelper or Fgysdk and calls host.settle so queued work runs.
 * It then checks what reached Unity through unity(), and checks log lines by tag, toasts, dialogs
 * and started intents.
 */
package com.pelvovex.qqtcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;

import com.pelvovex.gamelibrary.GameActivity;
import com.pelvovex.gamelibrary.PlatformHelper;
import com.pelvovex.qqtcq.start.Host;
import com.syrorix.sdk.Fgysdk;

import cn.uc.gamesdk.UCGameSdk;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ChannelTest extends AppTest {

    /**
     * This payload lacks the roleid and serverid that SdkTest's full pay payload carries. The test
     * below still expects it to end in one OnPaySuccess.
     */
    private static final String PAY = "{\"appid\":1001,\"appkey\":\"key\",\"amount\":\"6\",\"billno\":\"b2\"}";

    @Test
    public void aPaidAnswerAlsoEndsInOnPaySuccess() {
        loggedIn();
        // The paid answer is set before pay, so it applies to this payment. The test expects
        // exactly one OnPaySuccess and the oasis line checked below.
        UCGameSdk.defaultSdk().answerPaid(true);
        PlatformHelper.getInstance().pay(PAY);
        host.settle();
        assertEquals(1, unity("OnPaySuccess").size());
        assertTrue(logged("oasis", "充值界面关闭"));
    }

    @Test
    public void aRecreatedGameActivityTakesUnitysCallsAndTheChannelsEvents() {
        loggedIn();
        // recreate hands back the new GameActivity, and PlatformHelper must now point at that
        // instance rather than the destroyed one.
        GameActivity again = (GameActivity) host.recreate();
        assertSame(again, PlatformHelper.getInstance().getUnityActivity());
        PlatformHelper.getInstance().initSDK(1001, "key");
        host.settle();
        // After initSDK runs again, Fgysdk's static context is expected to be the recreated
        // activity.
        assertSame(again, Fgysdk.mContext);
        PlatformHelper.getInstance().login(1001, "key");
        host.settle();
        // The count is 2 because loggedIn's first login already sent one OnSdkLoginSuccess, and
        // log entries are kept across the recreate.
        assertEquals(2, unity("OnSdkLoginSuccess").size());
    }

    @Test
    public void withoutANetworkTheChannelInitsOnReturnFromTheSettings() throws JSONException {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The connected network info is kept so it can be restored before the settings screen
        // returns.
        NetworkInfo connected = network.getActiveNetworkInfo();
        // A null active network makes the device look offline when initSDK runs.
        shadowOf(network).setActiveNetworkInfo(null);
        GameActivity game = host.launch(GameActivity.class);
        PlatformHelper.getInstance().initSDK(1001, "key");
        host.settle();
        assertTrue(Host.texts(host.dialog()).contains("网络未连接,请设置网络"));
        ((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        // The dialog's positive button is expected to open the system settings for a result.
        ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_SETTINGS, settings.intent.getAction());
        // The network comes back before the result is delivered, so the init run on return sees a
        // connection. RESULT_CANCELED stands for leaving the settings screen with back.
        shadowOf(network).setActiveNetworkInfo(connected);
        shadowOf(game).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        PlatformHelper.getInstance().login(1001, "key");
        host.settle();
        // Login succeeds even though initSDK was not called again, which shows the channel init
        // ran on the return from settings.
        assertEquals("success", new JSONObject(unity("OnSdkLoginSuccess").get(0)).getString("result"));
    }

    @Test
    public void switchAccountLogsOutWithAToast() {
        loggedIn();
        Fgysdk.switchAccount();
        host.settle();
        assertEquals("logout", unity("OnSdkLogoutSuccess").get(0));
        assertEquals("logout登出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesTheGameAndGoesHome() {
        GameActivity game = loggedIn();
        // onKeyDown must return true to consume back. After settle, the game is finishing and the
        // next started activity carries the home category.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        host.settle();
        assertTrue(game.isFinishing());
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void onlyCreateRoleEnterServerAndLevelUpReachSubmitRoleData() {
        loggedIn();
        // roleId is set to the scene name, so each submitRoleData log line shows which scene got
        // through. Only createRole and levelUp are expected to, and chat is not.
        for (String scene : new String[] {"createRole", "levelUp", "chat"}) {
            PlatformHelper.getInstance().setExtData("{\"scene_Id\":\"" + scene + "\",\"roleId\":\"" + scene + "\",\"roleName\":\"n\","
                    + "\"roleLevel\":\"3\",\"zoneId\":\"1\",\"zoneName\":\"z\",\"balance\":\"0\",\"vip\":\"0\",\"partyName\":\"p\","
                    + "\"roleCTime\":\"1\",\"roleLevelMTime\":\"2\"}");
            host.settle();
        }
        assertTrue(logged("UCGameSdk", "roleId=createRole"));
        assertTrue(logged("UCGameSdk", "roleId=levelUp"));
        assertFalse(logged("UCGameSdk", "roleId=chat"));
        // Exactly two submitRoleData lines are expected, so no scene was submitted twice.
        assertEquals(2, ShadowLog.getLogsForTag("UCGameSdk").stream().filter(l -> l.msg.startsWith("submitRoleData")).count());
    }
}
