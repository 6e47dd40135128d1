package com.pelvovex.qqtcq.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.List;
import java.util.Set;

/**
 * The Android side of a run, as a phone would be: opens activities, lets the main looper and the
 * app's threads work until they settle, and tells what a person would see since the last look.
 * The start and the tests share it.
 */
public class Host {

    /** The app's own packages, whose code on a thread means work under way. */
    private static final List<String> APP_PACKAGES = List.of("com.renritix.", "com.syrorix.", "com.pelvovex.gamelibrary.",
            "com.pelvovex.gamecenter.", "com.example.renritix.");
    /** Log tags of the host's own framework, which the app does not write. */
    private static final Set<String> FRAMEWORK_TAGS = Set.of("LifecycleMonitor", "OverlayConfig", "WindowOnBackDispatcher");

    /**
     * Only the latest launched activity is tracked; earlier ones stay stopped but are no longer
     * reachable from here.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * Indexes into Robolectric's shared log and toast lists; seen() reports only entries past
     * them, so each item is reported once.
     */
    private int logsSeen;
    private int toastsSeen;
    /**
     * Compared by identity, so a new dialog is reported even when its texts match the last one.
     */
    private Dialog dialogSeen;
    private boolean finishedSeen;

    public Activity activity() {
        return controller == null ? null : controller.get();
    }

    /** Opens the activity as a person would, sending the one open before it to the background. */
    public <T extends Activity> T launch(Class<T> cls) {
        // A finishing activity is already leaving and is not paused again.
        if (controller != null && !controller.get().isFinishing()) {
            controller.pause().stop();
        }
        ActivityController<T> next = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
        controller = next;
        // Reset so the new activity's finish is reported even if the previous one's was.
        finishedSeen = false;
        // Runs the activity through create, start and resume and makes it visible, as a real open
        // does.
        next.setup();
        return next.get();
    }

    /** Destroys the open activity and makes it anew, as a configuration change that it does not handle does. */
    public Activity recreate() {
        // Needs a launch() first; the controller afterwards holds the new instance.
        return controller.recreate().get();
    }

    /**
     * Runs the main looper, its clock moving with real time, until for 50 ms no app thread has run
     * (a thread just started shows none of its code yet) and nothing is due.
     */
    public void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long last = System.currentTimeMillis();
        // Gives up after 30 s even if threads stay busy, so a stuck thread ends the wait, not the
        // run.
        long end = last + 30_000;
        // Five quiet passes of about 10 ms each make the 50 ms.
        for (int quiet = 0; quiet < 5 && last < end; ) {
            long now = System.currentTimeMillis();
            // Moves the looper clock by the real time elapsed, e.g. 12 ms since the last pass,
            // running whatever became due.
            main.idleFor(Duration.ofMillis(now - last));
            last = now;
            // One busy pass resets the count to zero.
            quiet = !appThreadsRunning() && main.isIdle() ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, without settling.
                return;
            }
        }
    }

    /** Whether a thread other than this one is running the app's own code. */
    private static boolean appThreadsRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            // Skips the thread running settle itself and threads already dead.
            if (e.getKey() == Thread.currentThread() || !e.getKey().isAlive()) {
                continue;
            }
            for (StackTraceElement frame : e.getValue()) {
                for (String p : APP_PACKAGES) {
                    // One app frame anywhere in the stack counts, so a library call made from app
                    // code counts as busy, and a thread with no app frame does not.
                    if (frame.getClassName().startsWith(p)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The dialog on top, or null. */
    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked; if it was dismissed this gives null, even while an
        // older dialog still shows.
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps the view of that id name in the dialog on top, or else in the activity. */
    public void click(String idName) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View v = dialog() != null ? dialog().findViewById(id) : null;
        if (v == null) {
            // Fallback only when the dialog lacks the view, so an id present in both is taken from
            // the dialog.
            v = activity().findViewById(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName);
        }
        v.performClick();
    }

    /** What a person would have seen since the last call, a line each. */
    public List<String> seen() {
        List<String> out = new ArrayList<>();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem item = logs.get(logsSeen);
            // Drops framework tags, so only the app's own logs appear.
            if (!FRAMEWORK_TAGS.contains(item.tag)) {
                out.add("log " + item.tag + ": " + item.msg);
            }
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Object shadow = Shadow.extract(toasts.get(toastsSeen));
            // Relies on the toast shadow keeping a field named text.
            out.add("toast: " + ReflectionHelpers.getField(shadow, "text"));
        }
        Dialog d = dialog();
        if (d != null && d != dialogSeen) {
            // Reported once per dialog instance; a dialog that is not cancelable is marked, since
            // a person cannot back out of it.
            out.add("dialog: " + texts(d) + (shadowOf(d).isCancelable() ? "" : " (not cancelable)"));
        }
        // Only when the top dialog goes with none in its place; a swap to another dialog reports
        // just the new one.
        if (d == null && dialogSeen != null) {
            out.add("dialog closed");
        }
        dialogSeen = d;
        // Drains the started-activity queue, so each start is reported once.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            out.add("started: " + i);
        }
        // Reported once for each launched activity.
        if (activity() != null && activity().isFinishing() && !finishedSeen) {
            finishedSeen = true;
            out.add("finished: " + activity().getClass().getSimpleName());
        }
        return out;
    }

    /** The texts that a dialog shows, top to bottom. */
    public static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        // A hidden or gone view is skipped with all its children, as a person would not see them.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels are included, parent before children in
        // view-tree order.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
