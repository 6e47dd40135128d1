package com.pelvovex.qqtcq;

import com.pelvovex.gamecenter.util.UnityCppBoot;
import com.pelvovex.gamecenter.util.UnityCppBootUtils;
import com.pelvovex.gamelibrary.GameActivity;
import com.pelvovex.gamelibrary.PlatformHelper;
import com.pelvovex.qqtcq.start.AppRunner;
import com.pelvovex.qqtcq.start.Host;
import com.syrorix.sdk.Fgysdk;
import com.syrorix.sdk.GameCofig;

import cn.uc.gamesdk.UCGameSdk;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

/**
 * Each test opens the app afresh: the SDK server stand-in on one port for the whole run (WebApi
 * reads it once), and the app's static state as at a process start.
 */
@RunWith(AppRunner.class)
public abstract class AppTest {

    /**
     * Static, so one server and one port serve every test in the JVM. The port stays 0 until the
     * first start.
     */
    private static SdkServer server;
    private static int port;
    private static HttpServer refusing;
    protected Host host;

    /** Starts the SDK server stand-in afresh, offering that update (type null: none), with the app not yet open. */
    protected SdkServer server(String type, String url, String text) throws IOException {
        // Both earlier servers are stopped first, so the fixed port is free to bind again.
        if (server != null) {
            server.stop();
        }
        if (refusing != null) {
            refusing.stop(0);
            refusing = null;
        }
        server = new SdkServer(port, type, url, text);
        // Only the first start picks the port and sets the host property. Later starts reuse that
        // port, since WebApi reads the property once.
        if (port == 0) {
            port = server.getPort();
            System.setProperty("renritix.host", "http://127.0.0.1:" + port);
        }
        // Each call gives a fresh Host. A test that calls this after openApp drops the one made
        // there.
        host = new Host();
        return server;
    }

    /** Puts in the SDK server's place one that answers every request with result false and that msg. */
    protected void serverRefuses(String msg) throws IOException {
        // The app keeps its host, so binding the same port sends every request to this server. msg
        // goes into the JSON unescaped.
        server.stop();
        byte[] body = ("{\"result\":false,\"msg\":\"" + msg + "\"}").getBytes(StandardCharsets.UTF_8);
        refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        refusing.createContext("/", exchange -> {
            // The length is in UTF-8 bytes, not characters. A Chinese msg is longer in bytes than
            // in chars.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        refusing.start();
    }

    @Before
    public void openApp() throws IOException {
        server(null, null, null);
        // Clears the singletons and caches that survive between tests in one JVM, as if the
        // process had just started. The version fields go back to "", the others to null.
        ReflectionHelpers.setStaticField(PlatformHelper.class, "_instance", null);
        ReflectionHelpers.setStaticField(Fgysdk.class, "mRhysdk", null);
        ReflectionHelpers.setStaticField(Fgysdk.class, "data", null);
        ReflectionHelpers.setStaticField(UCGameSdk.class, "sInstance", null);
        ReflectionHelpers.setStaticField(GameCofig.class, "accountId", null);
        for (String f : new String[] {"s_nativeLibsCacheDir", "s_visiableFilesDir"}) {
            ReflectionHelpers.setStaticField(UnityCppBoot.class, f, null);
        }
        for (String f : new String[] {"s_oldPatchDirVersion", "s_oldPatchFileVersion", "s_patchDirVersion", "s_patchFileVersion"}) {
            ReflectionHelpers.setStaticField(UnityCppBoot.class, f, "");
        }
        for (String f : new String[] {"_patch_dir_cache", "_patch_version_file_cache", "_patch_version_cache", "m_ExpansionFilePath"}) {
            ReflectionHelpers.setStaticField(UnityCppBootUtils.class, f, null);
        }
    }

    /** The payloads that Unity got for that method, in order. */
    protected static List<String> unity(String method) {
        List<String> payloads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
            // Log lines read "PlatformHelper.<method> <payload>". The trailing space keeps one
            // method name from matching another that starts with it.
            if (item.msg.startsWith("PlatformHelper." + method + " ")) {
                payloads.add(item.msg.substring(("PlatformHelper." + method + " ").length()));
            }
        }
        return payloads;
    }

    /** Whether a log line of that tag holds that text. */
    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** GameActivity open, the SDK initialised and logged in, as Unity does it. */
    protected GameActivity loggedIn() {
        GameActivity game = host.launch(GameActivity.class);
        // Settling after each call lets the queued work and Unity messages land before the next
        // step. The appid and appkey are the same as in the pay payloads.
        PlatformHelper.getInstance().initSDK(1001, "key");
        host.settle();
        PlatformHelper.getInstance().login(1001, "key");
        host.settle();
        return game;
    }
}
