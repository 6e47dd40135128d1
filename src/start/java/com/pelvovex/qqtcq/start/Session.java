/*
 * Runs one interactive session of the app under Robolectric. It launches the activity named by the
 * start.activity property, then reads commands from standard input one line at a time. After each
 * command it calls host.settle and prints what Host.seen reports. The words back, click, launch
 * and recreate go to Host or to the activity. Any other first word is taken as a method to call by
 * reflection, with arguments converted from the rest of the line. A failing command prints an
 * error line, and the session goes on until input ends.
 */
package com.pelvovex.qqtcq.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.KeyEvent;

import com.pelvovex.gamelibrary.PlatformHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * One run of the app under Robolectric: opens the first activity, then reads typed commands the
 * way Unity calls the app (see README) and prints what a person would see after each.
 */
@RunWith(AppRunner.class)
public class Session {

    @Test
    public void run() throws Exception {
        // The storage state is set before the first launch, so the app's first activity already
        // finds external storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Host host = new Host();
        // With no property set this is "GameActivity", which activityClass matches against the
        // manifest by suffix.
        host.launch(activityClass(System.getProperty("start.activity", "GameActivity")));
        host.settle();
        print(host);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The loop ends when readLine returns null at end of input. Blank lines are skipped with
        // no echo and no print.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                command(host, line);
            } catch (InvocationTargetException e) {
                System.out.println("error: " + e.getCause());
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            // Settle and print run even after an error, so the output shows the app's state after
            // every command.
            host.settle();
            print(host);
        }
    }

    private static void print(Host host) {
        for (String s : host.seen()) {
            System.out.println("  " + s);
        }
        // Flushing after each block lets a program reading the piped output see the result before
        // it sends the next command.
        System.out.flush();
    }

    private static void command(Host host, String line) throws Exception {
        // The limit of 2 keeps the spaces inside the rest of the line. For example, "click initbt"
        // gives "click" and "initbt", and a bare "back" gives an empty rest.
        String[] parts = line.split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "back":
                // Back goes to the dialog Host reports, if there is one. Otherwise the activity
                // gets a key down followed by a key up, as a real press would send.
                Dialog d = host.dialog();
                if (d != null) {
                    d.onBackPressed();
                } else {
                    host.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    host.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                return;
            case "click":
                host.click(rest);
                return;
            case "launch":
                host.launch(activityClass(rest));
                return;
            case "recreate":
                host.recreate();
                return;
            default:
                // A name without a dot calls an instance method on the PlatformHelper singleton.
                // With a dot, the last dot splits the class from a static method name, so
                // "pkg.Cls.run 3" calls static run on pkg.Cls with target null.
                String name = parts[0];
                int dot = name.lastIndexOf('.');
                Object result = dot < 0
                        ? call(host, PlatformHelper.class, PlatformHelper.getInstance(), name, rest)
                        : call(host, Class.forName(name.substring(0, dot)), null, name.substring(dot + 1), rest);
                // A null result, which includes every void method, prints nothing.
                if (result != null) {
                    System.out.println("  = " + result);
                }
        }
    }

    /** Calls the method of that name whose other parameters take the args; the last takes the rest of the line. */
    private static Object call(Host host, Class<?> cls, Object target, String name, String args) throws Exception {
        // getMethods lists only public methods, inherited ones included. The first one whose name
        // matches and whose argument count fits is the one called.
        for (Method m : cls.getMethods()) {
            if (!m.getName().equals(name)) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            int wanted = 0;
            for (Class<?> t : types) {
                // Context parameters do not take words from the line, because they are filled with
                // the host's current activity.
                wanted += Context.class.isAssignableFrom(t) ? 0 : 1;
            }
            // Splitting with the limit set to the count lets the last parameter take the rest of
            // the line. For (Context, int, String) with "3 hello world", wanted is 2 and given is
            // ["3", "hello world"].
            String[] given = wanted == 0 ? new String[0] : args.split("\\s+", wanted);
            // Too few words skips this method. A method with no parameters matches only an empty
            // rest. An empty rest still splits into one empty word, so a one-parameter method can
            // match it.
            if (given.length != wanted || (wanted == 0 && !args.isEmpty())) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0, k = 0; i < types.length; i++) {
                // k advances only for parameters that are not Contexts, so the words stay in step
                // with those parameters.
                values[i] = Context.class.isAssignableFrom(types[i]) ? host.activity() : value(types[i], given[k++]);
            }
            return m.invoke(target, values);
        }
        throw new NoSuchMethodException(cls.getName() + "." + name + " taking \"" + args + "\"");
    }

    /**
     * Only int, long and boolean, primitive or boxed, are parsed. parseInt and parseLong throw on
     * text that is not a number. parseBoolean gives false for anything other than "true" in any
     * case. Every other type gets the raw String.
     */
    private static Object value(Class<?> type, String text) {
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(text);
        }
        if (type == long.class || type == Long.class) {
            return Long.parseLong(text);
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return text;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The name is matched against the activities declared in the app's manifest, either in
        // full or as the part after a dot. The first match in manifest order wins.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return (Class<? extends Activity>) Class.forName(info.name);
            }
        }
        throw new ClassNotFoundException("no activity " + name + " in the manifest");
    }
}
