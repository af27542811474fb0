/*
 * Stand-in for the native game (libgame.so), which is not rebuilt here. It only answers the two
 * native methods of com.welnotor.jni.JniHelper: callCCommand keeps, per command, the last sub
 * command and params that Java sent and prints them; callCCommandGetStr answers "sub,params" last
 * kept for that command, or "" when none.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

struct kept {
	int command;
	char *answer;
	struct kept *next;
};

static struct kept *kept_list = NULL;
static pthread_mutex_t kept_lock = PTHREAD_MUTEX_INITIALIZER;

static struct kept *find(int command) {
	struct kept *k;
	for (k = kept_list; k != NULL; k = k->next) {
		if (k->command == command) {
			return k;
		}
	}
	return NULL;
}

JNIEXPORT void JNICALL Java_com_welnotor_jni_JniHelper_callCCommand(JNIEnv *env, jclass clazz,
		jint command, jint sub, jstring params) {
	const char *text = params != NULL ? (*env)->GetStringUTFChars(env, params, NULL) : NULL;
	const char *value = text != NULL ? text : "";
	size_t size = strlen(value) + 16;
	char *answer = malloc(size);
	snprintf(answer, size, "%d,%s", (int) sub, value);
	printf("libgame: command=%d sub=%d params=%s\n", (int) command, (int) sub, value);
	fflush(stdout);
	if (text != NULL) {
		(*env)->ReleaseStringUTFChars(env, params, text);
	}

	pthread_mutex_lock(&kept_lock);
	struct kept *k = find(command);
	if (k == NULL) {
		k = calloc(1, sizeof(struct kept));
		k->command = command;
		k->next = kept_list;
		kept_list = k;
	} else {
		free(k->answer);
	}
	k->answer = answer;
	pthread_mutex_unlock(&kept_lock);
}

JNIEXPORT jstring JNICALL Java_com_welnotor_jni_JniHelper_callCCommandGetStr(JNIEnv *env,
		jclass clazz, jint command, jint sub, jstring params) {
	jstring result;
	pthread_mutex_lock(&kept_lock);
	struct kept *k = find(command);
	result = (*env)->NewStringUTF(env, k != NULL ? k->answer : "");
	pthread_mutex_unlock(&kept_lock);
	return result;
}
