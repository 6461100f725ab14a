/*
 * Stand-in for the game's native library `game` (the cocos2d-x engine and the game in C++, not in
 * this repository). Each entry point only says that it ran, on stderr: surefire reads stdout.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_quadelor_QuadeLor_nativeInit(JNIEnv *env, jclass clazz)
{
	fprintf(stderr, "game: QuadeLor.nativeInit\n");
}

JNIEXPORT void JNICALL Java_com_quadelor_MediaPlayerActivity_nativeInit(JNIEnv *env, jclass clazz)
{
	fprintf(stderr, "game: MediaPlayerActivity.nativeInit\n");
}
