/*
 * Stand-in for libtelbelioLib, the JNI library behind
 * com.telbelio.app.ahuitu.util.jni.NativeUtill (the original .so is not available).
 *
 * encryLogin packs the login fields for the "up" request parameter: the fields joined with
 * '\n', Base64-encoded (standard alphabet). stubs/server reads the same format.
 * changeSpace turns the server's comma-separated keywords into the space-separated form the
 * keyword editor shows; aviodSpace does the reverse.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static char *base64(const unsigned char *in, size_t len) {
    char *out = malloc(((len + 2) / 3) * 4 + 1), *p = out;
    size_t i;
    for (i = 0; i + 2 < len; i += 3) {
        *p++ = B64[in[i] >> 2];
        *p++ = B64[((in[i] & 3) << 4) | (in[i + 1] >> 4)];
        *p++ = B64[((in[i + 1] & 15) << 2) | (in[i + 2] >> 6)];
        *p++ = B64[in[i + 2] & 63];
    }
    if (i < len) {
        *p++ = B64[in[i] >> 2];
        if (i + 1 < len) {
            *p++ = B64[((in[i] & 3) << 4) | (in[i + 1] >> 4)];
            *p++ = B64[(in[i + 1] & 15) << 2];
        } else {
            *p++ = B64[(in[i] & 3) << 4];
            *p++ = '=';
        }
        *p++ = '=';
    }
    *p = 0;
    return out;
}

JNIEXPORT jstring JNICALL
Java_com_telbelio_app_ahuitu_util_jni_NativeUtill_encryLogin(JNIEnv *env, jclass cls, jobjectArray fields) {
    jsize n = fields ? (*env)->GetArrayLength(env, fields) : 0;
    size_t cap = 1, used = 0;
    char *buf = malloc(cap);
    for (jsize i = 0; i < n; i++) {
        jstring s = (jstring) (*env)->GetObjectArrayElement(env, fields, i);
        const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : "";
        size_t l = strlen(c);
        buf = realloc(buf, cap += l + 1);
        if (i > 0) buf[used++] = '\n';
        memcpy(buf + used, c, l);
        used += l;
        if (s) (*env)->ReleaseStringUTFChars(env, s, c);
    }
    char *enc = base64((unsigned char *) buf, used);
    jstring r = (*env)->NewStringUTF(env, enc);
    free(buf);
    free(enc);
    return r;
}

static jstring replace(JNIEnv *env, jstring in, char from, char to) {
    if (!in) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, in, NULL);
    char *d = strdup(c);
    (*env)->ReleaseStringUTFChars(env, in, c);
    for (char *p = d; *p; p++) if (*p == from) *p = to;
    jstring r = (*env)->NewStringUTF(env, d);
    free(d);
    return r;
}

JNIEXPORT jstring JNICALL
Java_com_telbelio_app_ahuitu_util_jni_NativeUtill_changeSpace(JNIEnv *env, jclass cls, jstring s) {
    return replace(env, s, ',', ' ');
}

JNIEXPORT jstring JNICALL
Java_com_telbelio_app_ahuitu_util_jni_NativeUtill_aviodSpace(JNIEnv *env, jclass cls, jstring s) {
    return replace(env, s, ' ', ',');
}
