/*
 * Stand-in for libxiake, the native cocos2d-x game. It holds only the natives that the
 * Java code calls, and each writes what the game received to android.util.Log, tag "game".
 */
#include <jni.h>
#include <stdio.h>

static void tell(JNIEnv *env, const char *what, jstring a, jstring b, jstring c)
{
	jstring args[] = { a, b, c };
	char msg[1024];
	int len = snprintf(msg, sizeof msg, "%s", what);
	for (int i = 0; i < 3 && args[i] && len < (int) sizeof msg; i++) {
		const char *s = (*env)->GetStringUTFChars(env, args[i], NULL);
		len += snprintf(msg + len, sizeof msg - len, i ? ", %s" : ": %s", s);
		(*env)->ReleaseStringUTFChars(env, args[i], s);
	}
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_com_CyvoLio_platform_nativePlatformInitResult(JNIEnv *env, jclass cls, jstring code, jstring message)
{
	tell(env, "init", code, message, NULL);
}

JNIEXPORT void JNICALL Java_com_CyvoLio_platform_nativePlatformLoginResult(JNIEnv *env, jclass cls, jstring userId, jstring username, jstring sessionId)
{
	tell(env, "login", userId, username, sessionId);
}

JNIEXPORT void JNICALL Java_com_CyvoLio_platform_nativePlatformLoginOutResult(JNIEnv *env, jclass cls)
{
	tell(env, "loginOut", NULL, NULL, NULL);
}

JNIEXPORT void JNICALL Java_com_CyvoLio_platform_nativePlatformPayResult(JNIEnv *env, jclass cls, jstring orderId)
{
	tell(env, "pay", orderId, NULL, NULL);
}
