/*
 * Stand-in for the game's native library, which can't be had: it implements the four functions
 * that MyRenderer declares and prints one line per call to standard error.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_cydevan_ka3d_MyRenderer_nativeInit(JNIEnv *env, jobject self) {
	fprintf(stderr, "game: init\n");
}

JNIEXPORT void JNICALL Java_com_cydevan_ka3d_MyRenderer_nativeResize(JNIEnv *env, jobject self, jint width, jint height) {
	fprintf(stderr, "game: resize %d %d\n", (int) width, (int) height);
}

JNIEXPORT void JNICALL Java_com_cydevan_ka3d_MyRenderer_nativeKey(JNIEnv *env, jobject self, jint type, jint keyCode, jint unicodeChar) {
	fprintf(stderr, "game: key %d %d %d\n", (int) type, (int) keyCode, (int) unicodeChar);
}

JNIEXPORT void JNICALL Java_com_cydevan_ka3d_MyRenderer_nativeRender(JNIEnv *env, jobject self) {
	fprintf(stderr, "game: frame\n");
}
