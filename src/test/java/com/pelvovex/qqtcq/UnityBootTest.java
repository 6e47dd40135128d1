/*
 * Checks that launching GameActivity starts the Unity player and records boot times, and that
 * UnityCppBoot.doPatch installs a patch file and directory under the app's external files folder.
 * A patch is accepted only with a version above the current one, and the next launch logs the
 * patched paths through the native boot. Before each test, setup makes a fresh patch file, a patch
 * directory with a nested Data folder, and an empty OBB on mounted external storage. A last test
 * covers the other boot path, which starts from a patch_version.txt file.
 */
package com.pelvovex.qqtcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.pelvovex.gamecenter.util.UnityCppBoot;
import com.pelvovex.gamecenter.util.UnityCppBootUtils;
import com.pelvovex.gamelibrary.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class UnityBootTest extends AppTest {

    /**
     * The external files folder of this Application is where doPatch is expected to place its
     * __patch_ copies.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private File patchFile;
    private File patchDir;
    private File obb;

    @Before
    public void makePatchAndObb() throws IOException {
        // Sets the storage state to mounted before the OBB folder is created on external storage
        // below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A new temporary folder for each test, so patches copied by one test never serve as input
        // to another.
        File made = Files.createTempDirectory("patch").toFile();
        patchFile = new File(made, "new.bin");
        Files.writeString(patchFile.toPath(), "bin");
        patchDir = new File(made, "dir");
        // This also creates patchDir, and the nested Data folder checks that doPatch copies
        // subfolders, not just top-level files.
        new File(patchDir, "Data").mkdirs();
        Files.writeString(new File(patchDir, "a.txt").toPath(), "a");
        Files.writeString(new File(patchDir, "Data/level1.bin").toPath(), "level1");
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.pelvovex.qqtcq");
        obbDir.mkdirs();
        // Follows Android's main.<number>.<package>.obb naming in the package's obb folder. An
        // empty file is enough, because only its path is checked in the logs.
        obb = new File(obbDir, "main.2025042501.com.pelvovex.qqtcq.obb");
        obb.createNewFile();
    }

    @Test
    public void theGameLaunchesWithItsPlayerAndBootTimes() {
        GameActivity game = host.launch(GameActivity.class);
        // The UnityPlayer that the launch creates sets currentActivity to the launched
        // GameActivity.
        assertEquals(game, UnityPlayer.currentActivity);
        game.getAndroidLog();
        // The first OnGetAndroidLog payload must carry the two onCreate marks and the onStart
        // mark.
        String times = unity("OnGetAndroidLog").get(0);
        assertTrue(times.contains("oncreate 1: ") && times.contains("oncreate 3: ") && times.contains("onStart 2: "));
    }

    @Test
    public void doPatchInstallsAPatchThatTheNextLaunchBootsWith() {
        host.launch(GameActivity.class);
        assertTrue(UnityCppBoot.doPatch("0.0.70", patchFile.getPath(), patchDir.getPath()));
        // A successful doPatch also records its version as the current one.
        assertEquals("0.0.70", UnityCppBoot.getVersion());
        File base = app.getExternalFilesDir(null);
        // The file is copied to __patch_<version>.bin and the directory to __patch_<version>, both
        // directly under the external files folder.
        assertTrue(new File(base, "__patch_0.0.70.bin").isFile() && new File(base, "__patch_0.0.70/a.txt").isFile());
        assertTrue(new File(base, "__patch_0.0.70/Data/level1.bin").isFile());
        // The second launch must boot from the installed patch, not from the app's own files.
        host.launch(GameActivity.class);
        // The boot line names both patch paths with a trailing space, so the expected text stops
        // exactly after the patch directory.
        assertTrue(logged("UnityNative", "unityBoot appid=com.pelvovex.qqtcq patchbin=" + base + "/__patch_0.0.70.bin patchdir="
                + base + "/__patch_0.0.70 "));
        assertTrue(logged("UnityNative", obb.getPath()));
    }

    @Test
    public void doPatchTakesOnlyVersionsNumericallyAboveTheApps() {
        host.launch(GameActivity.class);
        // Other tests accept 0.0.70 but this one refuses 0.0.7, which shows parts are compared as
        // numbers (7 < 70) and not as text. A non-numeric part or an empty version is refused too.
        for (String v : new String[] {"0.0.69", "0.0.68", "0.0.7", "0.0.6x", ""}) {
            assertFalse(v, UnityCppBoot.doPatch(v, patchFile.getPath(), patchDir.getPath()));
        }
        // Refused calls must not leave any __patch_ entry behind.
        assertEquals(0, app.getExternalFilesDir(null).list((d, name) -> name.startsWith("__patch_")).length);
        assertTrue(UnityCppBoot.doPatch("0.0.100", patchFile.getPath(), null));
        assertTrue(UnityCppBoot.doPatch("0.0.100.1", patchFile.getPath(), null));
        assertEquals("0.0.100.1", UnityCppBoot.getVersion());
        // Either source may be null: a null directory above, or a null file here.
        assertTrue(UnityCppBoot.doPatch("0.0.101", null, patchDir.getPath()));
        assertEquals("0.0.101", UnityCppBoot.getVersion());
    }

    @Test
    public void doPatchInstallsAPatchFileAfterADirOnlyPatch() {
        host.launch(GameActivity.class);
        assertTrue(UnityCppBoot.doPatch("0.0.70", null, patchDir.getPath()));
        // A directory-only patch must not stop a later file-only patch from writing its .bin.
        assertTrue(UnityCppBoot.doPatch("0.0.71", patchFile.getPath(), null));
        assertTrue(new File(app.getExternalFilesDir(null), "__patch_0.0.71.bin").isFile());
        assertEquals("0.0.71", UnityCppBoot.getVersion());
    }

    @Test
    public void aPatchVersionFileAndAnObbBootTheLaunchThroughTheNativeLibrary() throws IOException {
        File patch = new File(app.getFilesDir(), "patch");
        patch.mkdirs();
        // The trailing newline must be trimmed, because the logged patch directory ends in
        // "/0.0.70".
        Files.writeString(new File(patch, "patch_version.txt").toPath(), "0.0.70\n");
        host.launch(GameActivity.class);
        // This boot path logs appname and mainobb instead of the appid and patchbin form used
        // after doPatch.
        assertTrue(logged("UnityNative", "unityBoot appname=com.pelvovex.qqtcq patchdir=" + patch + "/0.0.70 mainobb=patch.bin"));
        assertTrue(logged("UnityNative", "obbGlueInit " + obb.getPath()));
        // The expected ABI follows the test machine's JVM: aarch64 gives arm64-v8a, and any other
        // arch gives x86_64.
        String abi = System.getProperty("os.arch").equals("aarch64") ? "arm64-v8a" : "x86_64";
        assertEquals(abi, UnityCppBootUtils.getArchAbi());
        assertEquals(abi, UnityCppBoot.getArchAbi());
    }
}
