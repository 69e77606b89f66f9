/*
 * Stand-in for the native game library "game" that Wow loads. It implements every native method
 * of Wow, WowTools and QDeliveryHelper, and prints each call with its arguments as one line
 * through Java's System.out, so a run shows what the game was told.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line) {
	jclass systemClass = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, systemClass, outField);
	jclass printClass = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, printClass, "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

static void sayWithText(JNIEnv *env, const char *name, int value, jstring text) {
	char line[4096];
	const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
	snprintf(line, sizeof line, "game: %s %d %s", name, value, chars ? chars : "null");
	if (chars) (*env)->ReleaseStringUTFChars(env, text, chars);
	say(env, line);
}

/* A native method without arguments: it prints its name. */
#define SAY_CALL(owner, name) \
	JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_##owner##_##name(JNIEnv *env, jclass cls) { \
		say(env, "game: " #name); \
	}

SAY_CALL(Wow, nativeApplicationEnterBackground)
SAY_CALL(Wow, nativeApplicationEnterForeground)
SAY_CALL(WowTools, onWebViewBackKeyDown)
SAY_CALL(WowTools, onStartMusic)
SAY_CALL(WowTools, onStopMusic)
SAY_CALL(delivery_QDeliveryHelper, nativeInitializeFinished)
SAY_CALL(delivery_QDeliveryHelper, nativeLoginFinished)
SAY_CALL(delivery_QDeliveryHelper, nativeLogoutFinished)

JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_delivery_QDeliveryHelper_nativeReceiveErrorCode(JNIEnv *env, jclass cls, jint code, jint type) {
	char line[64];
	snprintf(line, sizeof line, "game: nativeReceiveErrorCode %d %d", (int) code, (int) type);
	say(env, line);
}

JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_delivery_QDeliveryHelper_nativePay(JNIEnv *env, jclass cls, jint ret, jstring param) {
	sayWithText(env, "nativePay", ret, param);
}

JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_delivery_QDeliveryHelper_nativeOrder(JNIEnv *env, jclass cls, jint ret, jstring param) {
	sayWithText(env, "nativeOrder", ret, param);
}
