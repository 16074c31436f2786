/* Stand-in for libaudioeditor, the native side of com.youku.meidian.jni.MediaMixer: keeps the calls' state and writes
   each output it is named as a small text file, "audioeditor stand-in" then key=value lines (size, frames, audio, effects). */
#include <jni.h>
#include <errno.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MSG_MIX_COMPLETED 1
#define MSG_MIX_PROGRESS 2
#define MSG_MIX_ERROR 1000
#define ERROR_OPEN_OUTFILE 101
#define ERROR_FORMAT 102
#define MAX_EFFECTS 8
#define MAX_TEXT 512
#define MAX_PATH 4096

enum { WIDTH, HEIGHT, FPS, BITRATE, SAMPLERATE, CHANNELS, ROTATION, FORMAT, FRAMES, FRAME_BYTES, AUDIO_BYTES,
	DURATION_MS, FIELDS };
static const char *field_names[FIELDS] = { "width", "height", "fps", "bitrate", "samplerate", "channels", "rotation",
	"format", "frames", "frame_bytes", "audio_bytes", "duration_ms" };

struct clip {
	long long v[FIELDS];
};

struct effect {
	int used, clip, id;
	char key[MAX_TEXT], value[MAX_TEXT];
};

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t stop_signal = PTHREAD_COND_INITIALIZER;
static jclass mixer_class;
static jmethodID post_event;
static jobject mixer_ref;
static unsigned stop_count;

static int yuv_format, audio_channels = 1, rotation, watermarks, logo_width, logo_height;
static long long trailer_bytes;
static struct effect effects[MAX_EFFECTS];

static int recording, paused;
static long long running_since;
static char record_path[MAX_PATH];
static struct clip record;

static long long now_ms(void)
{
	struct timespec t;
	clock_gettime(CLOCK_MONOTONIC, &t);
	return t.tv_sec * 1000LL + t.tv_nsec / 1000000;
}

static char *dup_string(JNIEnv *env, jstring s)
{
	const char *c;
	char *copy;
	if (!s || !(c = (*env)->GetStringUTFChars(env, s, NULL)))
		return strdup("");
	copy = strdup(c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return copy;
}

static void copy_string(JNIEnv *env, jstring s, char *buf, size_t size)
{
	char *c = dup_string(env, s);
	snprintf(buf, size, "%s", c);
	free(c);
}

/* MediaMixer.postEventFromNative with the weak reference of nativeSetup; nothing without one */
static void post(JNIEnv *env, int what, int arg1, int arg2)
{
	jobject ref;
	if ((*env)->ExceptionCheck(env) || !post_event)
		return;
	pthread_mutex_lock(&lock);
	ref = mixer_ref ? (*env)->NewLocalRef(env, mixer_ref) : NULL;
	pthread_mutex_unlock(&lock);
	if (ref) {
		(*env)->CallStaticVoidMethod(env, mixer_class, post_event, ref, what, arg1, arg2);
		(*env)->DeleteLocalRef(env, ref);
	}
}

/* the end of a splice, crop or render: the error event or completion */
static jint finish(JNIEnv *env, int error)
{
	if (error) {
		post(env, MSG_MIX_ERROR, error, 0);
		return -1;
	}
	post(env, MSG_MIX_COMPLETED, 0, 0);
	return 0;
}

static int write_clip(const char *path, const char *kind, const struct clip *c, const char *extra)
{
	int i;
	FILE *f = fopen(path, "w");
	if (!f)
		return ERROR_OPEN_OUTFILE;
	fprintf(f, "audioeditor stand-in\nkind=%s\n", kind);
	for (i = 0; i < FIELDS; i++)
		fprintf(f, "%s=%lld\n", field_names[i], c->v[i]);
	fputs(extra, f);
	return fclose(f) ? ERROR_OPEN_OUTFILE : 0;
}

/* the fields of a file this library wrote; any other readable file gives zeros */
static int read_clip(const char *path, struct clip *c)
{
	char line[1024], key[64];
	long long value;
	int i;
	FILE *f = fopen(path, "r");
	memset(c, 0, sizeof *c);
	if (!f)
		return ERROR_FORMAT;
	while (fgets(line, sizeof line, f))
		if (sscanf(line, "%63[a-z_]=%lld", key, &value) == 2)
			for (i = 0; i < FIELDS; i++)
				if (!strcmp(key, field_names[i]))
					c->v[i] = value;
	fclose(f);
	return 0;
}

/* with the lock held */
static int finish_record(void)
{
	if (!paused)
		record.v[DURATION_MS] += now_ms() - running_since;
	recording = 0;
	return write_clip(record_path, "record", &record, "");
}

static void stop_waits(void)
{
	stop_count++;
	pthread_cond_broadcast(&stop_signal);
}

JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeInit(JNIEnv *env, jclass cls)
{
	mixer_class = (*env)->NewGlobalRef(env, cls);
	post_event = (*env)->GetStaticMethodID(env, cls, "postEventFromNative", "(Ljava/lang/Object;III)V");
}

JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeSetup(JNIEnv *env, jclass cls, jobject weakref)
{
	pthread_mutex_lock(&lock);
	if (mixer_ref)
		(*env)->DeleteGlobalRef(env, mixer_ref);
	mixer_ref = weakref ? (*env)->NewGlobalRef(env, weakref) : NULL;
	pthread_mutex_unlock(&lock);
}

/* ends previews, closes a recording and drops the effects */
JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeDestroy(JNIEnv *env, jclass cls)
{
	int error = 0;
	pthread_mutex_lock(&lock);
	stop_waits();
	if (recording)
		error = finish_record();
	memset(effects, 0, sizeof effects);
	trailer_bytes = 0;
	watermarks = logo_width = logo_height = 0;
	pthread_mutex_unlock(&lock);
	if (error)
		post(env, MSG_MIX_ERROR, error, 0);
}

JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeStopMix(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&lock);
	stop_waits();
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeStartRecord(JNIEnv *env, jclass cls,
	jstring videoout, jint w, jint h, jint fps, jint samplerate, jint channels, jint bitrate)
{
	int error = 0;
	pthread_mutex_lock(&lock);
	if (recording)
		error = finish_record();
	memset(&record, 0, sizeof record);
	record.v[WIDTH] = w;
	record.v[HEIGHT] = h;
	record.v[FPS] = fps;
	record.v[SAMPLERATE] = samplerate;
	record.v[CHANNELS] = channels;
	record.v[BITRATE] = bitrate;
	record.v[ROTATION] = rotation;
	record.v[FORMAT] = yuv_format;
	copy_string(env, videoout, record_path, sizeof record_path);
	paused = 0;
	running_since = now_ms();
	recording = !(error = write_clip(record_path, "record", &record, ""));
	pthread_mutex_unlock(&lock);
	if (error)
		post(env, MSG_MIX_ERROR, error, 0);
}

JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativePutImage(JNIEnv *env, jclass cls, jbyteArray buf)
{
	jsize size = buf ? (*env)->GetArrayLength(env, buf) : 0;
	pthread_mutex_lock(&lock);
	if (recording && !paused) {
		record.v[FRAMES]++;
		record.v[FRAME_BYTES] += size;
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativePutAudio(JNIEnv *env, jclass cls, jbyteArray buf,
	jint size)
{
	jsize length = buf ? (*env)->GetArrayLength(env, buf) : 0;
	pthread_mutex_lock(&lock);
	if (recording && !paused && size > 0)
		record.v[AUDIO_BYTES] += size < length ? size : length;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativePauseRecord(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&lock);
	if (recording && !paused) {
		record.v[DURATION_MS] += now_ms() - running_since;
		paused = 1;
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeResumeRecord(JNIEnv *env, jclass cls)
{
	pthread_mutex_lock(&lock);
	if (recording && paused) {
		running_since = now_ms();
		paused = 0;
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeStopRecord(JNIEnv *env, jclass cls)
{
	int error = 0;
	pthread_mutex_lock(&lock);
	if (recording)
		error = finish_record();
	pthread_mutex_unlock(&lock);
	if (error)
		post(env, MSG_MIX_ERROR, error, 0);
}

JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeSetYUVFormat(JNIEnv *env, jclass cls, jint fmt)
{
	pthread_mutex_lock(&lock);
	yuv_format = fmt;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeSetAudioChannel(JNIEnv *env, jclass cls,
	jint channel)
{
	pthread_mutex_lock(&lock);
	audio_channels = channel > 0 ? channel : 1;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeSetRotation(JNIEnv *env, jclass cls, jint angle)
{
	pthread_mutex_lock(&lock);
	rotation = angle;
	pthread_mutex_unlock(&lock);
}

/* count is in bytes, at most the buffer's */
JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeSetEffectTrailer(JNIEnv *env, jclass cls,
	jintArray buf, jint count)
{
	long long size = buf ? (*env)->GetArrayLength(env, buf) * 4LL : 0;
	pthread_mutex_lock(&lock);
	trailer_bytes = count < size ? (count > 0 ? count : 0) : size;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeSetWaterMarks(JNIEnv *env, jclass cls, jint w,
	jint h, jintArray buf)
{
	pthread_mutex_lock(&lock);
	watermarks++;
	pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeSetLogo(JNIEnv *env, jclass cls, jintArray buf,
	jint w, jint h)
{
	pthread_mutex_lock(&lock);
	logo_width = w;
	logo_height = h;
	pthread_mutex_unlock(&lock);
}

/* one effect per clip index; a later one for the same clip replaces it */
JNIEXPORT void JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeSetEffectConfig(JNIEnv *env, jclass cls,
	jint clipindex, jint effectid, jstring key, jstring value)
{
	int i, slot = -1;
	pthread_mutex_lock(&lock);
	for (i = 0; i < MAX_EFFECTS && slot < 0; i++)
		if (effects[i].used && effects[i].clip == clipindex)
			slot = i;
	for (i = 0; i < MAX_EFFECTS && slot < 0; i++)
		if (!effects[i].used)
			slot = i;
	if (slot >= 0) {
		effects[slot].used = 1;
		effects[slot].clip = clipindex;
		effects[slot].id = effectid;
		copy_string(env, key, effects[slot].key, MAX_TEXT);
		copy_string(env, value, effects[slot].value, MAX_TEXT);
	}
	pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeGetVideoRotation(JNIEnv *env, jclass cls,
	jstring videofile)
{
	struct clip c;
	char *path = dup_string(env, videofile);
	read_clip(path, &c);
	free(path);
	return (jint) c.v[ROTATION];
}

/* 1024 samples of 16 bits for each channel */
JNIEXPORT jint JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeGetAudioFrameSize(JNIEnv *env, jclass cls)
{
	jint size;
	pthread_mutex_lock(&lock);
	size = 1024 * 2 * audio_channels;
	pthread_mutex_unlock(&lock);
	return size;
}

/* inputFile: paths joined by '|'; the output adds up their frames, audio and duration */
JNIEXPORT jint JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeDoVideoSplice(JNIEnv *env, jclass cls,
	jstring inputFile, jstring outputFile)
{
	char *list = dup_string(env, inputFile), *out = dup_string(env, outputFile), *save, *path, *p;
	struct clip sum, part;
	int i, n = 1, done = 0, error = 0;
	for (p = list; *p; p++)
		n += *p == '|';
	memset(&sum, 0, sizeof sum);
	for (path = strtok_r(list, "|", &save); path && !error; path = strtok_r(NULL, "|", &save)) {
		if ((error = read_clip(path, &part)))
			break;
		if (!done)
			sum = part;
		else
			for (i = FRAMES; i <= DURATION_MS; i++)
				sum.v[i] += part.v[i];
		post(env, MSG_MIX_PROGRESS, ++done * 100 / n, 0);
	}
	if (!error)
		error = done ? write_clip(out, "splice", &sum, "") : ERROR_FORMAT;
	free(list);
	free(out);
	return finish(env, error);
}

JNIEXPORT jint JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeDoVideoCrop(JNIEnv *env, jclass cls,
	jstring inputFile, jstring outputFile, jint outputFormat, jint outFPS, jint startX, jint startY, jint cropWidth,
	jint cropHeight, jint outputWidth, jint outputHeight, jint videoBitRate)
{
	char *in = dup_string(env, inputFile), *out = dup_string(env, outputFile), extra[128];
	struct clip c;
	int error = read_clip(in, &c);
	if (!error) {
		c.v[WIDTH] = outputWidth;
		c.v[HEIGHT] = outputHeight;
		c.v[FPS] = outFPS;
		c.v[BITRATE] = videoBitRate;
		c.v[FORMAT] = outputFormat;
		snprintf(extra, sizeof extra, "crop=%d,%d,%dx%d\n", startX, startY, cropWidth, cropHeight);
		if (!(error = write_clip(out, "crop", &c, extra)))
			post(env, MSG_MIX_PROGRESS, 100, 0);
	}
	free(in);
	free(out);
	return finish(env, error);
}

/* speedscreen and mvdiss are fixed point with 8 fractional bits */
JNIEXPORT jint JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeDoMVEffectRende(JNIEnv *env, jclass cls,
	jstring imagePath, jint speedscreen, jint mvdiss, jint width, jint height, jint videobitrate, jstring outPath)
{
	char *in = dup_string(env, imagePath), *out = dup_string(env, outPath);
	char extra[256 + MAX_EFFECTS * (2 * MAX_TEXT + 48)];
	size_t used;
	struct clip c;
	int i, error = read_clip(in, &c);
	if (!error) {
		c.v[WIDTH] = width;
		c.v[HEIGHT] = height;
		c.v[BITRATE] = videobitrate;
		pthread_mutex_lock(&lock);
		used = snprintf(extra, sizeof extra, "speedscreen=%d\nmvdiss=%d\ntrailer_bytes=%lld\nwatermarks=%d\nlogo=%dx%d\n",
			speedscreen, mvdiss, trailer_bytes, watermarks, logo_width, logo_height);
		for (i = 0; i < MAX_EFFECTS; i++)
			if (effects[i].used)
				used += snprintf(extra + used, sizeof extra - used, "effect=%d,%d,%s,%s\n", effects[i].clip,
					effects[i].id, effects[i].key, effects[i].value);
		pthread_mutex_unlock(&lock);
		for (i = 1; i < 10; i++)
			post(env, MSG_MIX_PROGRESS, i * 10, 0);
		if (!(error = write_clip(out, "render", &c, extra)))
			post(env, MSG_MIX_PROGRESS, 100, 0);
	}
	free(in);
	free(out);
	return finish(env, error);
}

/* plays nothing on the surface: takes the clip's duration (at least 40 ms) or returns at stopMix/destroy */
JNIEXPORT jint JNICALL Java_com_youku_meidian_jni_MediaMixer_nativeDoMVPreview(JNIEnv *env, jclass cls,
	jstring imagePath, jobject surface)
{
	char *in = dup_string(env, imagePath);
	struct clip c;
	struct timespec deadline;
	long long wait;
	unsigned start;
	int error = read_clip(in, &c);
	free(in);
	if (error)
		return -1;
	wait = c.v[DURATION_MS] > 40 ? c.v[DURATION_MS] : 40;
	clock_gettime(CLOCK_REALTIME, &deadline);
	deadline.tv_sec += wait / 1000 + (deadline.tv_nsec + wait % 1000 * 1000000) / 1000000000;
	deadline.tv_nsec = (deadline.tv_nsec + wait % 1000 * 1000000) % 1000000000;
	pthread_mutex_lock(&lock);
	start = stop_count;
	while (stop_count == start && pthread_cond_timedwait(&stop_signal, &lock, &deadline) != ETIMEDOUT)
		;
	pthread_mutex_unlock(&lock);
	return 0;
}
