/*
 * Stand-in for the app's native library "Encrypt" (libEncrypt.so), which the tree lacks.
 * SecurityImpl.encryptContent(content, mode) returns the request token: "<mode>-<hash>", where
 * <hash> is the 32-bit FNV-1a hash (8 lower-case hex digits) of the content's UTF-16 code units,
 * each taken low byte first. The stand-in server computes the same value to check the header.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL
Java_com_sydenex_worker_encrypt_SecurityImpl_encryptContent(JNIEnv *env, jclass clazz, jstring content, jint mode)
{
    unsigned int hash = 2166136261u;
    char token[32];
    if (content != NULL) {
        jsize length = (*env)->GetStringLength(env, content);
        const jchar *chars = (*env)->GetStringChars(env, content, NULL);
        if (chars == NULL) {
            return NULL;
        }
        for (jsize i = 0; i < length; i++) {
            hash = (hash ^ (chars[i] & 0xff)) * 16777619u;
            hash = (hash ^ (chars[i] >> 8)) * 16777619u;
        }
        (*env)->ReleaseStringChars(env, content, chars);
    }
    snprintf(token, sizeof(token), "%d-%08x", (int) mode, hash);
    return (*env)->NewStringUTF(env, token);
}
