/*
 * Stand-in for the Unity engine's native libraries (libCppBoot.so, libmain.so, libunity.so,
 * libunity_boot.so are all built from this file). It implements the native methods of
 * UnityCppBootUtils and UnityCppBoot: getArchAbi answers this machine's ABI; unityBoot and
 * obbGlueInit log what they were given through android.util.Log and return 0.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

static const char *abi(void)
{
#if defined(__aarch64__)
	return "arm64-v8a";
#elif defined(__x86_64__)
	return "x86_64";
#elif defined(__arm__)
	return "armeabi-v7a";
#elif defined(__i386__)
	return "x86";
#else
	return "unknown";
#endif
}

static void logi(JNIEnv *env, const char *fmt, ...)
{
	char buf[4096];
	va_list ap;
	va_start(ap, fmt);
	vsnprintf(buf, sizeof buf, fmt, ap);
	va_end(ap);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "UnityNative"), (*env)->NewStringUTF(env, buf));
}

/* The characters of s, or "null"; release with str_done. */
static const char *str(JNIEnv *env, jstring s)
{
	return s ? (*env)->GetStringUTFChars(env, s, NULL) : "null";
}

static void str_done(JNIEnv *env, jstring s, const char *c)
{
	if (s)
		(*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT jstring JNICALL Java_com_pelvovex_gamecenter_util_UnityCppBootUtils_getArchAbi(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, abi());
}

JNIEXPORT jstring JNICALL Java_com_pelvovex_gamecenter_util_UnityCppBoot_getArchAbi(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, abi());
}

JNIEXPORT jint JNICALL Java_com_pelvovex_gamecenter_util_UnityCppBootUtils_unityBoot(JNIEnv *env, jclass cls,
	jstring appname, jstring patchdir, jstring mainobb, jobject separate_lib)
{
	const char *a = str(env, appname), *p = str(env, patchdir), *m = str(env, mainobb);
	jboolean sep = JNI_FALSE;
	if (separate_lib) {
		jclass b = (*env)->GetObjectClass(env, separate_lib);
		sep = (*env)->CallBooleanMethod(env, separate_lib, (*env)->GetMethodID(env, b, "booleanValue", "()Z"));
	}
	logi(env, "unityBoot appname=%s patchdir=%s mainobb=%s separate_lib=%d", a, p, m, sep);
	str_done(env, appname, a);
	str_done(env, patchdir, p);
	str_done(env, mainobb, m);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_pelvovex_gamecenter_util_UnityCppBootUtils_obbGlueInit(JNIEnv *env, jclass cls, jstring fname)
{
	const char *f = str(env, fname);
	logi(env, "obbGlueInit %s", f);
	str_done(env, fname, f);
	return 0;
}

JNIEXPORT void JNICALL Java_com_pelvovex_gamecenter_util_UnityCppBoot_unityBoot(JNIEnv *env, jclass cls,
	jstring appid, jobjectArray allpatchfiles, jstring patchbin, jstring patchdir, jstring libs_cache_dir,
	jboolean frozen_libname, jboolean log_on)
{
	char files[2048] = "";
	jsize n = allpatchfiles ? (*env)->GetArrayLength(env, allpatchfiles) : 0;
	for (jsize k = 0; k < n; k++) {
		jstring s = (jstring)(*env)->GetObjectArrayElement(env, allpatchfiles, k);
		const char *c = str(env, s);
		if (k)
			strncat(files, ",", sizeof files - strlen(files) - 1);
		strncat(files, c, sizeof files - strlen(files) - 1);
		str_done(env, s, c);
	}
	const char *a = str(env, appid), *b = str(env, patchbin), *d = str(env, patchdir), *l = str(env, libs_cache_dir);
	logi(env, "unityBoot appid=%s patchbin=%s patchdir=%s libs_cache_dir=%s frozen_libname=%d log_on=%d allpatchfiles=%s",
		a, b, d, l, frozen_libname, log_on, files);
	str_done(env, appid, a);
	str_done(env, patchbin, b);
	str_done(env, patchdir, d);
	str_done(env, libs_cache_dir, l);
}
