/*
 * Boots Unity from an app-private patch when its recorded version is newer than the installed APK,
 * then registers any main and patch OBB expansion files. checkUpdate reads the version from
 * patch_version.txt and compares it with the APK versionName. It also stores the package name and
 * version code, which the OBB path helpers later use to build file names, so boot(Context) must
 * run that check before calling them.
 */
package com.pelvovex.gamecenter.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class UnityCppBootUtils
{
	/**
	 * Runs when the class is first used, so the CppBoot library is present before any native
	 * method here is called.
	 */
	static
	{
		System.loadLibrary("CppBoot");
	}

	private static String m_ObbPackage;
	private static int m_ObbVersionCode;
	private static String m_ExpansionFilePath;

	/**
	 * Lazily filled caches. _patch_version_cache is stored only after a successful read, so a
	 * missing file is checked again on each call.
	 */
	private static String _patch_dir_cache = null;
	private static String _patch_version_file_cache = null;
	private static String _patch_version_cache = null;

	public static native String getArchAbi();

	private native static int unityBoot(String appname, String patchdir, String mainobb, Boolean separate_lib);

	private native static int obbGlueInit(String fname);

	private static final String TAG = "UnityCppBootUtils";

	/**
	 * The main and unity libraries are loaded just before native boot, and only on the path where
	 * a newer patch exists.
	 */
	private static void boot(String appname, String patchdir, String mainobb, Boolean separate_lib)
	{
		System.loadLibrary("main");
		System.loadLibrary("unity");
		unityBoot(appname, patchdir, mainobb, separate_lib);
	}

	public static void boot(Context context)
	{
		if (UnityCppBootUtils.checkUpdate(context))
		{
			String patchDir = UnityCppBootUtils.getPatchDir(context) + File.separator;
			// The log_info_on marker in the patch directory is what sets the separate_lib
			// argument.
			boolean separateLibrary = new File(patchDir + "log_info_on").exists();
			// The patch path is the patch directory joined with the version string, for example
			// "<files>/patch/1.0.3".
			String patchFileName = patchDir + UnityCppBootUtils.getPatchVersion(context);
			UnityCppBootUtils.boot(context.getPackageName(), patchFileName, "patch.bin", separateLibrary);

			// Each OBB is passed to obbGlueInit only when the file exists; a null path skips it.
			String OBBPath = UnityCppBootUtils.GetMainOBBPath();
			if (OBBPath != null)
				UnityCppBootUtils.obbGlueInit(OBBPath);
			String PatchPath = UnityCppBootUtils.GetPatchOBBPath();
			if (PatchPath != null)
				UnityCppBootUtils.obbGlueInit(PatchPath);
		}
	}

	public static String getPatchDir(Context context)
	{
		if (_patch_dir_cache != null)
		{
			return _patch_dir_cache;
		}

		try
		{
			File inner_dir = context.getFilesDir();
			if (inner_dir != null)
			{
				_patch_dir_cache = inner_dir.getPath() + File.separator + "patch";
				return _patch_dir_cache;
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}

		try
		{
			File ext_dir = context.getExternalFilesDir(null);
			if (ext_dir != null)
			{
				_patch_dir_cache = ext_dir.getPath() + File.separator + "patch";
				return _patch_dir_cache;
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}

		return _patch_dir_cache = "/data/data/" + context.getPackageName() + "/files/patch";
	}

	public static String getPatchVersionFile(Context context)
	{
		if (_patch_version_file_cache == null)
		{
			_patch_version_file_cache = getPatchDir(context) + File.separator + "patch_version.txt";
		}
		return _patch_version_file_cache;
	}

	/**
	 * Returns "" when the version file is absent or cannot be read; an empty file yields null,
	 * which checkUpdate treats as empty.
	 */
	private static String getPatchVersion(Context context)
	{
		if (_patch_version_cache == null)
		{
			String path = getPatchVersionFile(context);
			if (!new File(path).exists())
			{
				return "";
			}
			try
			{
				FileReader fileRead = new FileReader(path);
				BufferedReader bufferedReader = new BufferedReader(fileRead);
				_patch_version_cache = bufferedReader.readLine();
				bufferedReader.close();
				Log.d(TAG, "patchVersion:" + _patch_version_cache);
			}
			catch (IOException e)
			{
				Log.e(TAG, "get patchVersion error:" + e.getMessage(), e);
				return "";
			}
		}

		return _patch_version_cache;
	}

	/**
	 * Unlike UnityCppBoot._CompareVersion, this yields only true or false: true for a strictly
	 * newer patch, and false for an equal or older version, a missing package or a non-numeric
	 * part.
	 */
	private static boolean checkUpdate(Context context)
	{
		String patchVersion = getPatchVersion(context);
		if (TextUtils.isEmpty(patchVersion))
		{
			return false;
		}

		String apkVer;
		try
		{
			PackageManager pm = context.getPackageManager();
			m_ObbPackage = context.getPackageName();
			PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
			apkVer = pInfo.versionName;
			// These two fields feed GetOBBPackagePath and GetExpansionFilePath, so those helpers
			// depend on this method having run.
			m_ObbVersionCode = pInfo.versionCode;
			Log.d(TAG, "apkVersion:" + apkVer);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.e(TAG, "get apkVersion error:" + e.getMessage(), e);
			return false;
		}

		try
		{
			String[] apkVerInfo = apkVer.trim().split("\\.");
			String[] patchVerInfo = patchVersion.trim().split("\\.");    //去掉空格；

			int nResult = 0;
			int nSize = apkVerInfo.length;
			int nPatchSize = patchVerInfo.length;
			nSize = nSize < nPatchSize ? nSize : nPatchSize;

			for (int i = 0; i < nSize; ++i) {
				if (Long.parseLong(patchVerInfo[i]) != Long.parseLong(apkVerInfo[i])) {
					nResult = Long.parseLong(patchVerInfo[i]) > Long.parseLong(apkVerInfo[i]) ? 1 : 0;
					return nResult == 1;
				}
			}

			nResult = nPatchSize > nSize ? 1 : 0;

			return nResult == 1;
		}

		catch (Throwable e) {
			Log.e(TAG, "compare version error:" + e.getMessage(), e);
			return false;
		}
	}

	public static String GetMainOBBPath()
	{
		return GetOBBPackagePath(GetExpansionFilePath(), "main");
	}

	public static String GetPatchOBBPath()
	{
		return GetOBBPackagePath(GetExpansionFilePath(), "patch");
	}


	/**
	 * Builds "<dir>/<type>.<versionCode>.<package>.obb", for example "main.42.<package>.obb" for
	 * version code 42, and returns it only if that file exists.
	 */
	private static String GetOBBPackagePath(String dirname, String type)
	{
		if (TextUtils.isEmpty(dirname))
			return null;

		String fname = String.format("%s/%s.%s.%s.obb",
                dirname,
                type,
				m_ObbVersionCode,
				m_ObbPackage );

		if (new File(fname).exists())
			return fname;

		return null;
	}

	/**
	 * Return that directory where OBB files would be located.
	 */
	public static String GetExpansionFilePath()
	{
		// An unmounted external storage clears the cached path, so the path is rebuilt the next
		// time storage is mounted.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return m_ExpansionFilePath = null;

		if (TextUtils.isEmpty(m_ExpansionFilePath))
			m_ExpansionFilePath = String.format(
					"%s/Android/obb/%s",
					Environment.getExternalStorageDirectory().getPath(),
					m_ObbPackage);

		return m_ExpansionFilePath;
	}
}
