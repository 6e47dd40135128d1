package com.pelvovex.qqtcq.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import sdkserver.SdkServer;

/**
 * The start: runs the SDK server stand-in on 127.0.0.1, points WebApi at it, and opens the app.
 * Arguments: [Activity] [--update TYPE URL TEXT] (the update that the server offers).
 */
public class Start {

    public static void main(String[] args) throws Exception {
        String activity = "GameActivity";
        String type = null;
        String url = null;
        String text = null;
        for (int i = 0; i < args.length; i++) {
            // "--update" takes the next three arguments. Any other argument sets the activity, and
            // the last one wins.
            if (args[i].equals("--update") && i + 3 < args.length) {
                type = args[++i];
                url = args[++i];
                text = args[++i];
            } else {
                activity = args[i];
            }
        }
        // Port 0 lets the server pick a free port. Both properties must be set before the JUnit
        // run, so the app reads them.
        SdkServer server = new SdkServer(0, type, url, text);
        System.setProperty("renritix.host", "http://127.0.0.1:" + server.getPort());
        System.setProperty("start.activity", activity);
        Result result = new JUnitCore().run(Session.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        server.stop();
        // The exit code is 0 only when the session passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
