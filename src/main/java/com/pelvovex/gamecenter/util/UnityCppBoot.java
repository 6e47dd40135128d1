/*
 * Decides at startup whether a downloaded game patch should be used, then loads the Unity native
 * libraries and hands the chosen patch paths to native code. State lives in a five-line text file
 * in the visible files directory: current patch-file version, old patch-file version, current
 * patch-dir version, old patch-dir version, and an init flag. doPatch copies a new patch in and
 * rewrites that file with the previous versions marked as old. On the next boot, loadUnityMain
 * calls prepareForUpdateBeforeBoot, which keeps only patches newer than the APK version, deletes
 * the old ones and rewrites the record before the native unityBoot call.
 */
package com.pelvovex.gamecenter.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UnityCppBoot
{
	/**
	 * Cached versionName of the installed APK, filled once by _GetAppVersion; it stays null if the
	 * lookup failed, so the next call retries.
	 */
	private static String s_appVersion;
	private static String s_nativeLibsCacheDir;
	private static String s_visiableFilesDir;

	/**
	 * True when the fifth line of the patch info file is missing or empty; doPatch writes "0"
	 * there, which makes the next boot clear the il2cpp directory once.
	 */
	private static boolean s_patchInited;
	private static String s_oldPatchDirVersion = "";// 被覆盖待删除目录版本
	private static String s_oldPatchFileVersion = "";// 被覆盖待删除文件版本
	private static String s_patchDirVersion = "";
	private static String s_patchFileVersion = "";
	/**
	 * Path of the validated patch .bin, or null when no usable file patch exists; it is set only
	 * by prepareForUpdateBeforeBoot and read by loadUnityMain.
	 */
	private static String s_currentPatchFile;
	private static String s_currentPatchDir;

	private static final String TAG = "UnityCppBoot";

	public static native String getArchAbi();

	/**
	 * Receives the package name, every archive to mount, the chosen patch file and directory
	 * (either may be null), the native libs cache directory and two switches.
	 */
	static final native void unityBoot(String appid, String[] allpatchfiles, String patchbin, String patchdir,
			String libs_cache_dir, boolean frozen_libname, boolean log_on);

	/**
	 * Patch preparation must run before System.loadLibrary so the static patch paths are set when
	 * unityBoot reads them.
	 */
	static final void loadUnityMain()
	{
		Context context = UnityPlayer.currentActivity.getApplicationContext();
				
		boolean result = prepareForUpdateBeforeBoot(context);			
				
		try
		{	
			// Both libraries are loaded even when no patch applies; a false result from
			// preparation only skips the unityBoot call below.
			System.loadLibrary("unity_boot");
		
			System.loadLibrary("unity");
		}
		catch (UnsatisfiedLinkError e)
		{
			logLoadLibUnityMainError(e.toString());
			result = false;
		}
		catch (SecurityException e)
		{
			logLoadLibUnityMainError(e.toString());
			result = false;
		}

		// When there is no info file, no valid patch, or a library failed to load, the method
		// returns without starting native boot.
		if(!result)
		{
			return;
		}
		
		// True when the manifest asks for native libraries to be extracted to disk rather than
		// used from inside the APK.
		boolean frozen_libname = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_EXTRACT_NATIVE_LIBS) == ApplicationInfo.FLAG_EXTRACT_NATIVE_LIBS;
		
		// Logging is switched on only by the presence of a marker file named log_info_on in the
		// visible files directory.
		boolean log_on = new File(UnityCppBoot.getVisiableFilesDir(context) + File.separator + "log_info_on").exists();

		unityBoot(context.getPackageName(), UnityCppBoot.getNeedPatchZips(context), UnityCppBoot.s_currentPatchFile, UnityCppBoot.s_currentPatchDir, UnityCppBoot.getNativeLibsCacheDir(context), frozen_libname, log_on);

	}
	
	private static void logLoadLibUnityMainError(String err)
	{
		Log.e( "UnityCppBoot",
			"Failed to load 'libunity_boot.so'" + "\n\n" + err );
	}

	/**
	 * Returns true only when at least one patch (file or directory) is strictly newer than the APK
	 * and present on disk. Along the way it deletes superseded patches, and if nothing is usable
	 * it removes every patch and the info file so the next boot starts clean.
	 */
	private static boolean prepareForUpdateBeforeBoot(Context context)
	{
		if (!loadPatchInfo(context))
		{
			return false;
		}
		String apkVersion = _GetAppVersion();
		Log.d(TAG, "appVersion:" + apkVersion);
		if (TextUtils.isEmpty(apkVersion))
		{
			return false;
		}

		// 检测补丁是否有效
		s_currentPatchFile = null;
		boolean fileValid = false;
		// A patch is used only if its version compares as 1 (strictly newer); for example patch
		// 1.0.3 over APK 1.0.2 qualifies, while 1.0.2 over 1.0.2 does not.
		if (!TextUtils.isEmpty(s_patchFileVersion)
				&& _CompareVersion(s_patchFileVersion, apkVersion) == 1)
		{
			s_currentPatchFile = getPatchPath(context, s_patchFileVersion,
					false);
			File tmpPatchFile = new File(s_currentPatchFile);
			if (tmpPatchFile.exists() && tmpPatchFile.isFile())
			{
				fileValid = true;
			}
			else
			{
				s_currentPatchFile = null;
				fileValid = false;
			}
		}

		s_currentPatchDir = null;
		boolean dirValid = false;
		if (!TextUtils.isEmpty(s_patchDirVersion)
				&& _CompareVersion(s_patchDirVersion, apkVersion) == 1)
		{
			s_currentPatchDir = getPatchPath(context, s_patchDirVersion,
					true);
			File tmpPatchDir = new File(s_currentPatchDir);
			if (tmpPatchDir.exists() && tmpPatchDir.isDirectory())
			{
				dirValid = true;
			}
			else
			{
				s_currentPatchDir = null;
				dirValid = false;
			}
		}

		// 删除老版本补丁
		if (!TextUtils.isEmpty(s_oldPatchFileVersion))
		{
			File oldPatchFile = new File(getPatchPath(context,
					s_oldPatchFileVersion, false));
			if (oldPatchFile.exists())
			{
				oldPatchFile.delete();
			}
		}
		// 删除老版本补丁目录
		if (!TextUtils.isEmpty(s_oldPatchDirVersion))
		{
			File oldPatchDir = new File(getPatchPath(context,
					s_oldPatchDirVersion, true));
			if (oldPatchDir.exists())
			{
				// cleanDir only empties the directory, so the directory itself is deleted
				// separately below.
				cleanDir(oldPatchDir.getPath());
			}
			if (oldPatchDir.exists())
			{
				oldPatchDir.delete();
			}
		}

		// 删除il2cpp目录
		if (!s_patchInited)
		{
			String strFullPathName = getVisiableFilesDir(context)
					+ File.separator + "il2cpp";
			File il2cppDir = new File(strFullPathName);
			if (il2cppDir.exists() && il2cppDir.isDirectory())
			{
				cleanDir(strFullPathName);
				il2cppDir.delete();
			}
		}

		// With no valid patch, the recorded patch paths are removed together with the info file,
		// so loadPatchInfo returns false on later boots.
		if (!fileValid && !dirValid)
		{
			// 无补丁
			if (!TextUtils.isEmpty(s_patchFileVersion))
			{
				File patchFile = new File(getPatchPath(context,
						s_patchFileVersion, false));
				if (patchFile.exists())
				{
					patchFile.delete();
				}
			}
			if (!TextUtils.isEmpty(s_patchDirVersion))
			{
				File patchDir = new File(getPatchPath(context,
						s_patchDirVersion, true));
				if (patchDir.exists())
				{
					cleanDir(patchDir.getPath());
				}
				if (patchDir.exists())
				{
					patchDir.delete();
				}
			}
			File patchInfoFile = new File(getPatchInfoFile(context));
			if (patchInfoFile.exists())
			{
				patchInfoFile.delete();
			}
			return false;
		}
		else
		{
			// Rewrites the record with the old versions cleared (those files were deleted above)
			// and the init flag set, so later boots skip the cleanup steps.
			savePatchInfo(context, s_patchFileVersion, "",
					s_patchDirVersion, "", true);
			return true;
		}
	}

	/**
	 * Resolves, once, the directory holding patches and the info file. It tries the app-specific
	 * external files directory first, then the internal files directory, and finally a built path.
	 */
	private static String getVisiableFilesDir(Context context)
	{
		if (s_visiableFilesDir != null)
		{
			return s_visiableFilesDir;
		}

		try
		{
			File file = context.getExternalFilesDir(null);
			if (file != null)
			{
				s_visiableFilesDir = file.getPath();
				return s_visiableFilesDir;
			}
		}
		catch (Throwable e)
		{
			Log.e(TAG, e.getMessage(), e);
		}

		try
		{
			File file = context.getFilesDir();
			if (file != null)
			{
				s_visiableFilesDir = file.getPath();
				return s_visiableFilesDir;
			}
		}
		catch (Throwable e)
		{
			Log.e(TAG, e.getMessage(), e);
		}

		// With a "/" separator and package p this yields "/data/data/p/files"; %1$s is reused for
		// each separator.
		tryCreateDir(s_visiableFilesDir = String.format("%1$sdata%1$sdata%1$s%2$s%1$sfiles", File.separator, context.getPackageName()));

		return s_visiableFilesDir;
	}

	/**
	 * Unlike getVisiableFilesDir, this prefers internal storage, putting a "_libs_patch"
	 * subdirectory under the files directory, and creates the directory at every fallback.
	 */
	private static String getNativeLibsCacheDir(Context context)
	{
		if (s_nativeLibsCacheDir != null)
		{
			return s_nativeLibsCacheDir;
		}

		try
		{
			File file = context.getFilesDir();
			if (file != null)
			{
				s_nativeLibsCacheDir = file.getPath() + File.separator + "_libs_patch";
				tryCreateDir(s_nativeLibsCacheDir);
				return s_nativeLibsCacheDir;
			}
		}
		catch (Throwable e)
		{
			Log.e(TAG, e.getMessage(), e);
		}

		try
		{
			File file = context.getExternalFilesDir("_libs_patch");
			if (file != null)
			{
				s_nativeLibsCacheDir = file.getPath();
				tryCreateDir(s_nativeLibsCacheDir);
				return s_nativeLibsCacheDir;
			}
		}
		catch (Throwable e)
		{
			Log.e(TAG, e.getMessage(), e);
		}

		s_nativeLibsCacheDir = String.format("%1$sdata%1$sdata%1$s%2$s%1$sfiles%1$s%3$s", File.separator, context.getPackageName(), "_libs_patch");
		tryCreateDir(s_nativeLibsCacheDir);

		return s_nativeLibsCacheDir;
	}

	private static String getPatchInfoFile(Context context)
	{
		return getVisiableFilesDir(context) + File.separator + "_patch_info_.txt";
	}

	/**
	 * For version 1.0.3 this gives "<visible>/__patch_1.0.3.bin" for a file patch and
	 * "<visible>/__patch_1.0.3" for a directory patch.
	 */
	private static String getPatchPath(Context context, String version, boolean bDir)
	{
		return getVisiableFilesDir(context) + File.separator + "__patch_" + version + (bDir == true ? "" : ".bin");
	}

	/**
	 * Returns false when the info file does not exist, leaving the static version fields with
	 * whatever values they held before.
	 */
	private static boolean loadPatchInfo(Context context)
	{
		try
		{
			String path = getPatchInfoFile(context);
			if (!new File(path).exists())
			{
				return false;
			}

			FileReader fileRead = new FileReader(path);
			BufferedReader bufferedReader = new BufferedReader(fileRead);
			s_patchFileVersion = bufferedReader.readLine();
			s_oldPatchFileVersion = bufferedReader.readLine();
			s_patchDirVersion = bufferedReader.readLine();
			s_oldPatchDirVersion = bufferedReader.readLine();
			String strTmpInit = bufferedReader.readLine();
			// An empty or absent fifth line means the record was last written at boot (inited);
			// "0" means doPatch wrote it.
			s_patchInited = TextUtils.isEmpty(strTmpInit);
			bufferedReader.close();
			return true;
		}
		catch (IOException e)
		{
			Log.e(TAG, e.getMessage(), e);
			return false;
		}
	}

	/**
	 * The file is deleted and rewritten whole. When initFlag is true, the content ends with a
	 * newline and nothing after it, so loadPatchInfo reads a null fifth line.
	 */
	private static boolean savePatchInfo(Context context, String patchFileVersion, String oldPatchFileVersion,
			String patchDirVersion, String oldPatchDirVersion, boolean initFlag)
	{
		try
		{
			String strPatchVersionContent = new StringBuilder(patchFileVersion).append('\n').append(oldPatchFileVersion).append('\n')
					.append(patchDirVersion).append('\n')
					.append(oldPatchDirVersion).append('\n')
					.append(initFlag ? "" : "0").toString();
			String strFileName = getPatchInfoFile(context);
			File file = new File(strFileName);
			if (file.exists())
			{
				file.delete();
			}
			FileWriter fwriter = new FileWriter(getPatchInfoFile(context));
			fwriter.write(strPatchVersionContent);
			fwriter.flush();
			fwriter.close();

			return true;
		}
		catch (IOException e)
		{
			Log.e(TAG, e.getMessage(), e);
			return false;
		}
	}

	
	private static String _GetAppVersion()
	{
		if (s_appVersion == null)
		{
			try
			{
				Context context = UnityPlayer.currentActivity.getApplicationContext();
				PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				s_appVersion = pkg.versionName;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				Log.e(TAG, "get appVersion error:" + e.getMessage(), e);
			}
		}

		return s_appVersion;
	}

	/**
	 * Compares dot-separated numeric versions part by part and returns 1, 0 or -1. For example,
	 * 1.2.10 against 1.2.9 gives 1 because 10 > 9, and 1.2 against 1.2 gives 0.
	 */
	private static int _CompareVersion(String patchVer, String apkVer)
	{
		try
		{
			String[] apkVerInfo = apkVer.trim().split("\\.");
			String[] patchVerInfo = patchVer.trim().split("\\."); // 去掉空格；

			int nResult = 1;
			int nSize = apkVerInfo.length;
			int nPatchSize = patchVerInfo.length;

			nSize = nSize < nPatchSize ? nSize : nPatchSize;
			for (int i = 0; i < nSize; ++i)
			{
				if (Long.parseLong(patchVerInfo[i]) != Long.parseLong(apkVerInfo[i]))
				{
					nResult = Long.parseLong(patchVerInfo[i]) > Long.parseLong(apkVerInfo[i]) ? 1 : -1;
					return nResult;
				}
			}

			nResult = nPatchSize == apkVerInfo.length ? 0 : (nPatchSize > apkVerInfo.length ? 1 : -1);

			return nResult;
		}
		catch (Throwable e)
		{
			Log.e(TAG, "compare version error:" + e.getMessage(), e);

			// A part that is not a number makes Long.parseLong throw, which reports -1, so such a
			// patch is never treated as newer.
			return -1;
		}
	}

	/**
	 * Return that directory where OBB files would be located.
	 */
	private static String GetExpansionFilePath(Context context)
	{
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			return null;
		}

		return String.format("%s/Android/obb/%s", Environment.getExternalStorageDirectory().getPath(), context.getPackageName());
	}

	/**
	 * Builds the archive list for native boot: the base APK first, then any .obb files in the
	 * external obb directory, then every other .apk in the base APK's directory.
	 */
	private static String[] getNeedPatchZips(Context context)
	{
		List<String> list = new ArrayList<String>();

		Log.d(TAG, context.getApplicationInfo().sourceDir);
		list.add(context.getApplicationInfo().sourceDir);

		String obbExpansionFilePath = GetExpansionFilePath(context);   //obbExpansionFilePath is null when getExternalStorageState() is not "mounted"
		if(obbExpansionFilePath != null) {
			File[] filesToInitialize;
			File mainFileDirectory = new File(obbExpansionFilePath);
			Log.d(TAG, obbExpansionFilePath);
			if (mainFileDirectory.exists() && mainFileDirectory.isDirectory())
			{
				Log.d(TAG, obbExpansionFilePath);
				filesToInitialize = mainFileDirectory.listFiles(new FileFilter() {
					public boolean accept(File file) {
						return file.isFile() && file.getName().endsWith(".obb");
					}
				});

				for (File file : filesToInitialize)
				{
					list.add(file.getPath());
					Log.d(TAG, file.getPath());
				}
			}
		}
		
		// The equality check below keeps the base APK from being listed twice.
		File sourceDir = new File(context.getApplicationInfo().sourceDir);
		if(sourceDir.exists())
		{
			File sourceParentDir = new File(sourceDir.getParent());
			if (sourceParentDir.exists() && sourceParentDir.isDirectory())
			{
				File[] filesToInitialize = sourceParentDir.listFiles(new FileFilter() {
					public boolean accept(File file) {
						return file.isFile() && file.getName().endsWith(".apk");
					}
				});

				for (File file : filesToInitialize)
				{
					if(!file.getPath().equals(context.getApplicationInfo().sourceDir))
					{
						list.add(file.getPath());
						Log.d(TAG, file.getPath());
					}
				}
			}
		}


		return list.toArray(new String[list.size()]);
	}

	/**
	 * Returns true only if the path ends up as an existing directory, whether it was created now
	 * or already existed.
	 */
	private static boolean tryCreateDir(String path)
	{
		File dir = new File(path);
		if (!dir.exists())
		{
			if (!dir.mkdirs())
			{
				return false;
			}
		}

		return dir.exists() && dir.isDirectory();
	}

	/**
	 * Deletes children depth first, so each subdirectory is empty before its own delete; the top
	 * directory itself is kept.
	 */
	private static void cleanDir(String path)
	{
		File dir = new File(path);
		if (dir.exists() && dir.isDirectory())
		{
			File[] files = dir.listFiles();
			for (File file : files)
			{
				if (file.isDirectory())
				{
					cleanDir(file.getPath());
				}

				file.delete();
			}
		}
	}

	/**
	 * Byte copy through a 1024-byte buffer; returns false if the source is missing, not a regular
	 * file or unreadable, or if an exception occurs.
	 */
	private static boolean copyfile(File fromFile, File toFile, Boolean rewrite)
	{
		if (!fromFile.exists())
		{
			return false;
		}

		if (!fromFile.isFile())
		{
			return false;
		}
		if (!fromFile.canRead())
		{
			return false;
		}
		if (!toFile.getParentFile().exists())
		{
			toFile.getParentFile().mkdirs();
		}
		// With rewrite false an existing target is opened for writing anyway, which truncates it.
		if (toFile.exists() && rewrite)
		{
			toFile.delete();
		}

		try
		{
			FileInputStream fosfrom = new FileInputStream(fromFile);
			FileOutputStream fosto = new FileOutputStream(toFile);
			byte bt[] = new byte[1024];
			int c;
			while ((c = fosfrom.read(bt)) > 0)
			{
				fosto.write(bt, 0, c);
			}
			fosfrom.close();
			fosto.close();

			return true;

		}
		catch (Exception ex)
		{
			Log.e(TAG, ex.getMessage());
			return false;
		}
	}

	/**
	 * Recursive copy that stops at the first failed file or subdirectory and returns false,
	 * leaving whatever was already copied in place.
	 */
	private static boolean copydir(File srcdir, File dstdir)
	{
		if (!srcdir.exists())
		{
			return false;
		}
		if (!srcdir.isDirectory())
		{
			return false;
		}
		if (!dstdir.exists())
		{
			dstdir.mkdirs();
		}

		boolean rtn = true;
		File[] files = srcdir.listFiles();
		for (File file : files)
		{
			if (file.isDirectory())
			{
				rtn = copydir(file, new File(dstdir.getPath() + File.separator + file.getName()));
				if (!rtn)
				{
					return rtn;
				}
				continue;
			}
			rtn = copyfile(file, new File(dstdir.getPath() + File.separator + file.getName()), true);
			if (!rtn)
			{
				return rtn;
			}
		}

		return true;
	}

	/**
	 * Reports the highest effective version: the APK version, raised to the patch-file version and
	 * then to the patch-dir version whenever each is newer and present on disk.
	 */
	public static String getVersion()
	{
		Context context = UnityPlayer.currentActivity.getApplicationContext();
		String version = _GetAppVersion();
		if (!loadPatchInfo(context))
		{
			return version;
		}
		if (!TextUtils.isEmpty(s_patchFileVersion) && _CompareVersion(s_patchFileVersion, version) == 1)
		{
			String strFileName = getPatchPath(context, s_patchFileVersion, false);
			File tmpFile = new File(strFileName);
			if (tmpFile.exists() && tmpFile.isFile())
			{
				version = s_patchFileVersion;
			}
		}

		// Compared against the possibly raised version, so a directory patch counts only if it
		// beats both the APK and the file patch.
		if (!TextUtils.isEmpty(s_patchDirVersion) && _CompareVersion(s_patchDirVersion, version) == 1)
		{
			String strFileName = getPatchPath(context, s_patchDirVersion, true);
			File tmpFile = new File(strFileName);
			if (tmpFile.exists() && tmpFile.isDirectory())
			{
				version = s_patchDirVersion;
			}
		}

		return version;
	}
	
	/**
	 * Installs a patch file and/or directory under the given version, which must be strictly newer
	 * than the APK. It returns false if neither can be installed or a copy fails.
	 */
	public static boolean doPatch(String version,String patchfile,String patchdir)
	{
		if(TextUtils.isEmpty(version))
		{
			Log.e(TAG,"version is empty");
			return false;
		}
	
		Context context = UnityPlayer.currentActivity.getApplicationContext();
		String appVersion = _GetAppVersion();
		Log.d(TAG, "appVersion:" + appVersion);
		if(TextUtils.isEmpty(appVersion))
		{
			Log.e(TAG,"appVersion is empty");
			return false;
		}
	
		if(_CompareVersion(version,appVersion)!=1)
		{
			Log.e(TAG,"version:" + version + " <= appVersion:" + appVersion);
			return false;
		}
		
		
		boolean patchFileNeedInstall = true;
		boolean patchDirNeedInstall = true;
		// A part is skipped when the same version is already recorded for it; without an info file
		// both parts are candidates.
		if(loadPatchInfo(context))
		{
			patchFileNeedInstall = TextUtils.isEmpty(s_patchFileVersion) || _CompareVersion(version, s_patchFileVersion)!=0;
			patchDirNeedInstall = TextUtils.isEmpty(s_patchDirVersion) || _CompareVersion(version, s_patchDirVersion)!=0;
		}	
			
		if(patchFileNeedInstall && !TextUtils.isEmpty(patchfile))
		{
			File tmpPatchFile = new File(patchfile);
			if(!tmpPatchFile.exists())
			{
				patchFileNeedInstall = false;
				Log.e(TAG,"new patch:" + patchfile + " not exists");
			}
		}
		else
		{
			patchFileNeedInstall = false;
		}
		
		if (patchDirNeedInstall && !TextUtils.isEmpty(patchdir))
		{
			File tmpPatchDir = new File(patchdir);
			if(!tmpPatchDir.exists())
			{
				patchDirNeedInstall = false;
				Log.w(TAG,"new patch dir:" + patchdir + " not exists");
			}
			else if(!tmpPatchDir.isDirectory())
			{
				patchDirNeedInstall = false;
				Log.w(TAG,"new patch dir:" + patchdir + "is not directory");
			}
		}
		else
		{
			patchDirNeedInstall = false;
		}
		
		// For example, an empty patchfile and a missing patchdir end here without touching the
		// record.
		if(!patchFileNeedInstall && !patchDirNeedInstall)
		{
			Log.e(TAG,"patch zip or dir all not exists");
			return false;
		}
		
		if(patchFileNeedInstall)
		{
			File newPatch = new File(patchfile);
			File tmpPatchFile = new File(getPatchPath(context, version, false) );
			boolean result = copyfile(newPatch, tmpPatchFile, true);
			if (!result)
			{
				Log.e(TAG, "save patch:" + getPatchPath(context, version, false) + " fail");
				return false;
			}
		}
		
		if (patchDirNeedInstall)
		{
			File newDirFile = new File(patchdir);
			// Any earlier copy of the same version is removed first, so files left from a previous
			// attempt do not mix into the new copy.
			File oldDirFile = new File(getPatchPath(context, version, true) );
			if(oldDirFile.exists())
			{
				cleanDir(oldDirFile.getPath());
				oldDirFile.delete();
			}
			boolean result = copydir(newDirFile, oldDirFile);
			if (!result)
			{
				Log.e(TAG, "save patch dir:" + oldDirFile.getPath() + " fail");
				return false;
			}
		}	
		
		
		// Each installed part moves its previous version into the old slot; for example, recorded
		// file 1.0.1 and a new file 1.0.2 give lines "1.0.2" and "1.0.1". The init flag is false,
		// so the next boot deletes 1.0.1 and clears il2cpp.
		return savePatchInfo(context, patchFileNeedInstall ? version : s_patchFileVersion, patchFileNeedInstall ? s_patchFileVersion : s_oldPatchFileVersion,
						patchDirNeedInstall ? version : s_patchDirVersion, patchDirNeedInstall ? s_patchDirVersion : s_oldPatchDirVersion,
						false);
	}
}
