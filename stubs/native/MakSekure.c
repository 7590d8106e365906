/*
 * Stand-in for the app's own native library libMakSekure (not in the first commit), loaded by
 * MitUtils.LoadMakSekure. The real one hands out the ad service's base URL; this one decodes
 * nothing and returns the base URL of the ad-service stand-in (stubs/host): the system property
 * "maksekure.url", else the environment variable MAKSEKURE_URL, with a trailing '/'.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jstring JNICALL
Java_impulses_music_folderplayer_MitUtils_LoadMakSekure_MitAdsService(JNIEnv *env, jobject self)
{
    char buf[1024] = "";
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, sys, get,
            (*env)->NewStringUTF(env, "maksekure.url"));
    if (value != NULL)
    {
        const char *s = (*env)->GetStringUTFChars(env, value, NULL);
        snprintf(buf, sizeof buf - 1, "%s", s);
        (*env)->ReleaseStringUTFChars(env, value, s);
    }
    else if (getenv("MAKSEKURE_URL") != NULL)
    {
        snprintf(buf, sizeof buf - 1, "%s", getenv("MAKSEKURE_URL"));
    }
    size_t n = strlen(buf);
    if (n == 0 || buf[n - 1] != '/')
    {
        strcat(buf, "/");
    }
    return (*env)->NewStringUTF(env, buf);
}
