/* Stand-in for the game's native library, which is not rebuilt: Helper's three natives, each
 * logging its name through android.util.Log; setApp keeps a global reference to the context. */
#include <jni.h>

static jobject app;

static void logName(JNIEnv *env, const char *name) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "native"), (*env)->NewStringUTF(env, name));
}

JNIEXPORT void JNICALL Java_com_brabedex_android_Helper_setApp(JNIEnv *env, jclass cls, jobject context) {
    if (app != NULL) {
        (*env)->DeleteGlobalRef(env, app);
    }
    app = (*env)->NewGlobalRef(env, context);
    logName(env, "setApp");
}

JNIEXPORT void JNICALL Java_com_brabedex_android_Helper_onCompleted(JNIEnv *env, jclass cls) {
    logName(env, "onCompleted");
}

JNIEXPORT void JNICALL Java_com_brabedex_android_Helper_onAdFailed(JNIEnv *env, jclass cls) {
    logName(env, "onAdFailed");
}
