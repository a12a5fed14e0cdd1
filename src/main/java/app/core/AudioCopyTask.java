/*
 * Copies audio that MediaStore reports under Download/brainrelax_audio/ into the app's per-zone
 * storage and returns Pair(copied, skipped) as a coroutine body taking a CoroutineScope. It
 * returns Pair(0, 0) early in trial mode, when the read permission is missing, when the query
 * fails, or when nothing matches. Otherwise each row's first subfolder becomes its zone id, each
 * destination is resolved through AudioCopyManager.getAudioFile, and a file whose size already
 * matches is skipped; all others are streamed from their content URI. A failure on one file is
 * logged and counted in neither total, and the progress listener is called after every entry.
 */
package app.core;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.mivotix.brainrelax.utils.TrialManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

// ─────────────────────────────────────────────────────────────
// 核心复制逻辑
// ─────────────────────────────────────────────────────────────

/**
 * 复制 Downloads/brainrelax_audio/ 到应用私有目录
 *
 * 结果为 Pair(已复制数, 已跳过数)
 */
public final class AudioCopyTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    /**
     * Optional; receives (processed so far, total entries, file name) after each entry.
     */
    public final Function3 progressListener;

    /**
     * @param context          上下文
     * @param progressListener 进度回调（已处理数, 总数, 文件名）
     * @param continuation     协程续体
     */
    public AudioCopyTask(Context context, Function3 progressListener, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.progressListener = progressListener;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance is built through create and run, so each invocation starts from clean
        // state.
        return ((AudioCopyTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AudioCopyTask(this.context, this.progressListener, continuation);
    }

    @Override
    public final Object invokeSuspend(Object info) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(info);
        TrialManager trialManager = TrialManager.INSTANCE;
        // Trial builds never copy from Downloads; the check runs before any permission or
        // MediaStore access.
        if (trialManager.isTrial()) {
            return new kotlin.Pair(0, 0);
        }

        // 第零步：音频格式基础参数
        final Set<String> extensions = AudioCopyManager.AUDIO_EXTENSIONS;

        // 第一步：检查存储权限
        String permission = Build.VERSION.SDK_INT >= 33
            ? android.Manifest.permission.READ_MEDIA_AUDIO
            : android.Manifest.permission.READ_EXTERNAL_STORAGE;

        android.content.Context context = this.context;
        // The permission is only checked, never requested: READ_MEDIA_AUDIO on API 33 and later,
        // READ_EXTERNAL_STORAGE before that, and if it is denied the result is Pair(0, 0).
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            // 权限未授予，直接跳过
            return new kotlin.Pair(0, 0);
        }

        // 第二步：通过 MediaStore 查询 Download/brainrelax_audio/ 下的音频文件
        // 使用 Audio.Media.EXTERNAL_CONTENT_URI（标准音频库）
        ContentResolver contentResolver = context.getContentResolver();
        java.util.List<AudioEntry> audioEntries = new ArrayList<>();

        android.net.Uri mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.RELATIVE_PATH,
            MediaStore.Audio.Media.SIZE
        };
        // 查询 Download/brainrelax_audio/ 及其所有子目录
        String selection = MediaStore.Audio.Media.RELATIVE_PATH + " LIKE ?";
        // The trailing % makes LIKE match the folder itself and every nested subfolder.
        String[] selArgs = new String[]{"Download/brainrelax_audio/%"};

        // try-with-resources closes the cursor; a null cursor leaves the list empty, which later
        // returns Pair(0, 0).
        try (Cursor cursor = contentResolver.query(mediaUri, projection, selection, selArgs, null)) {
            if (cursor != null) {
                // A missing column throws here, and the catch below turns that into Pair(0, 0).
                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
                int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
                int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.RELATIVE_PATH);
                int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idColumn);
                    String displayName = cursor.getString(nameColumn);
                    // Rows without a name or a path are dropped and never reach the total.
                    if (displayName == null) continue;
                    String relativePath = cursor.getString(pathColumn);
                    if (relativePath == null) continue;
                    long fileSize = cursor.getLong(sizeColumn);

                    // 从 RELATIVE_PATH 提取目录名
                    // 支持：Download/brainrelax_audio/focus/ → "focus"
                    //      Download/brainrelax_audio/ → "brainrelax_audio"
                    Set<String> audioExtensions = AudioCopyManager.AUDIO_EXTENSIONS;
                    String targetDir;
                    // startsWith is case-sensitive, so a row whose path does not begin with
                    // exactly this prefix in this letter case is skipped.
                    if (relativePath.startsWith("Download/brainrelax_audio/")) {
                        String remainder = relativePath.substring("Download/brainrelax_audio/".length());
                        int slashIndex = remainder.indexOf('/');
                        // Only the first path segment counts: "focus/" gives "focus", and
                        // "focus/deep/" also gives "focus", so nested folders merge into one zone.
                        targetDir = slashIndex >= 0 ? remainder.substring(0, slashIndex) : remainder;
                        // Files directly in the root folder (remainder "") go to a zone named
                        // "brainrelax_audio".
                        if (targetDir.isEmpty()) targetDir = "brainrelax_audio";
                    } else {
                        continue;
                    }

                    audioEntries.add(new AudioEntry(id, displayName, targetDir, fileSize));
                }
            }
        } catch (Exception e) {
            Log.e("AudioCopyManager", "MediaStore 查询失败: " + e.getMessage());
            return new kotlin.Pair(0, 0);
        }

        // This count is the progress denominator and the upper bound on copied + skipped.
        int totalCount = audioEntries.size();
        if (totalCount == 0) {
            return new kotlin.Pair(0, 0);
        }

        // 第三步：逐个复制文件（跳过已存在且大小一致的到正确子目录）
        int copiedCount = 0;
        int skippedCount = 0;
        int processedCount = 0;

        for (AudioEntry entry : audioEntries) {
            processedCount++;
            String fileName = entry.fileName;
            // entry.zoneId = brainrelax_audio/ 下子目录名（如 "focus"）
            String zoneId = entry.zoneId;
            // Resolving the destination also creates the zone folder, even if the copy then fails.
            File destFile = AudioCopyManager.getAudioFile(context, zoneId, fileName);
            try {
                // An existing file is trusted only if its length equals MediaStore's SIZE; any
                // other length, such as a partial earlier copy, is overwritten.
                if (destFile.exists() && destFile.length() == entry.size) {
                    skippedCount++;
                } else {
                    // 通过 MediaStore URI 直接读取音频文件流
                    android.net.Uri contentUri = ContentUris.withAppendedId(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, entry.id);
                    // A null stream makes the entry neither copied nor skipped, but it still
                    // counts toward progress.
                    InputStream inputStream = contentResolver.openInputStream(contentUri);
                    if (inputStream != null) {
                        // FileOutputStream truncates any existing destination, and both streams
                        // close even if the copy throws.
                        try (InputStream input = inputStream;
                             FileOutputStream outputStream = new FileOutputStream(destFile)) {
                            // 8 KB 缓冲区，与 Kotlin 默认值相同
                            ByteStreamsKt.copyTo(input, outputStream, 8 * 1024);
                        }
                        copiedCount++;
                    }
                }
            } catch (Exception e) {
                // A failed entry is only logged; a partly written file has a different size, so
                // the next run copies it again.
                Log.e("AudioCopyManager", "复制失败: " + fileName + " - " + e.getMessage());
            }

            // 进度回调
            Function3 listener = this.progressListener;
            if (listener != null) {
                // Called once per entry in order, so processedCount runs from 1 up to totalCount.
                listener.invoke(processedCount, totalCount, fileName);
            }
        }

        // copied + skipped can fall short of totalCount by the number of entries that failed or
        // had no stream.
        return new kotlin.Pair(copiedCount, skippedCount);
    }
}
