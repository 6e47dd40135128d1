/*
 * Tests the app's visible screens: MainActivity's demo buttons, the update dialog for optional and
 * forced updates, the exit dialog and the flash-screen cover. Buttons are found by resource name
 * through id(). Clicks go through host.click by id name, and dialog contents are read with
 * Host.texts. Outcomes are checked through oasis log lines, started intents, listener calls and
 * view counts.
 */
package com.pelvovex.qqtcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.renritix.MainActivity;
import com.pelvovex.gamelibrary.GameActivity;
import com.pelvovex.qqtcq.start.Host;
import com.renritix.common.ExitListener;
import com.renritix.common.RenriTix;
import com.syrorix.sdk.Fgysdk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

public class ScreensTest extends AppTest {

    @Test
    public void mainActivitysFiveButtonsRunTheirCalls() throws Exception {
        // The test keeps the returned server so it can read the roles that infobt sends.
        SdkServer server = server(null, null, null);
        MainActivity main = host.launch(MainActivity.class);
        String[] ids = {"initbt", "loginbt", "infobt", "paybt", "exitbt"};
        String[] words = {"初始化", "登录", "角色信息", "充值", "退出"};
        for (int i = 0; i < ids.length; i++) {
            // Each label is read from the button found by resource name, in the order of ids and
            // words.
            assertEquals(words[i], ((Button) main.findViewById(id(ids[i], "id"))).getText().toString());
        }
        host.click("initbt");
        host.settle();
        assertTrue(logged("oasis", "初始化成功success"));
        host.click("loginbt");
        host.settle();
        assertTrue(logged("oasis", "登录结果:success"));
        host.click("infobt");
        host.settle();
        // infobt is expected to send a role whose rolename the server records as its first entry.
        assertEquals("王者", server.roles.get(0).get("rolename"));
        host.click("paybt");
        host.settle();
        assertTrue(logged("oasis", "充值界面关闭"));
        host.click("exitbt");
        host.settle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void anOptionalUpdateHasBothButtonsAndUpdateOpensTheUrl() throws Exception {
        // Update type "2", with this URL and text, is offered by the server, and the test expects
        // it to show both buttons.
        server("2", "http://127.0.0.1/app.apk", "新版本");
        loggedIn();
        Dialog dialog = host.dialog();
        // Host.texts gives the message first and then the button labels, in that order.
        assertEquals(List.of("新版本", "立即更新", "下次再说"), Host.texts(dialog));
        host.click("button_updata");
        host.settle();
        assertFalse(dialog.isShowing());
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1/app.apk", view.getDataString());
        // After the optional update, the last init line still ends in success.
        assertEquals("success", lastInit());
    }

    @Test
    public void aForcedUpdateHasOneButtonAndCannotBeCancelled() throws Exception {
        server("1", "http://127.0.0.1/app.apk", "必须更新");
        loggedIn();
        Dialog dialog = host.dialog();
        assertEquals(List.of("必须更新", "立即更新"), Host.texts(dialog));
        // The forced dialog cannot be cancelled, and the last init line ends in "update" instead
        // of "success".
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("update", lastInit());
    }

    @Test
    public void myexitsButtonsGiveExitSuccessOrFail() {
        GameActivity game = loggedIn();
        List<String> results = new ArrayList<>();
        ExitListener listener = new ExitListener() {
            @Override
            public void fail(String msg) {
                results.add("fail:" + msg);
            }

            @Override
            public void ExitSuccess(String msg) {
                results.add("ExitSuccess:" + msg);
            }
        };
        // Myexit is opened twice. Cancel is expected to call fail with "fail", and exit to call
        // ExitSuccess with "exit". No dialog is left after the second.
        RenriTix.Myexit(game, listener);
        host.click("dialog_cancel");
        host.settle();
        RenriTix.Myexit(game, listener);
        host.click("dialog_exit");
        host.settle();
        assertEquals(List.of("fail:fail", "ExitSuccess:exit"), results);
        assertNull(host.dialog());
    }

    @Test
    public void flashScreensCoverGoesAfterOneAndAHalfSeconds() {
        GameActivity game = host.launch(GameActivity.class);
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        int before = decor.getChildCount();
        // The cover is expected to be added as the decor's next child.
        Fgysdk.flashScreen(game);
        View cover = decor.getChildAt(before);
        assertEquals(1500, cover.getAnimation().getDuration());
        assertTrue(cover.hasOnClickListeners());
        // Idling the main looper for the cover's 1500 ms animation is expected to remove the
        // cover, bringing the child count back to before.
        shadowOf(game.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(before, decor.getChildCount());
    }

    private static int id(String name, String type) {
        // Resolves the name in the app's own package, so ids defined in the app's resources are
        // found.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, type, "com.pelvovex.qqtcq");
    }

    /**
     * Collects the suffix of every oasis line that starts with the init prefix and returns the
     * latest one. With no such line, get(-1) throws and the test fails.
     */
    private static String lastInit() {
        List<String> init = new ArrayList<>();
        org.robolectric.shadows.ShadowLog.getLogsForTag("oasis").forEach(l -> {
            if (l.msg.startsWith("初始化成功")) {
                init.add(l.msg.substring("初始化成功".length()));
            }
        });
        return init.get(init.size() - 1);
    }
}
