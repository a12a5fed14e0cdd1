/*
 * Resolves where copied audio files live and lists, per zone, which ones are already present. In
 * trial mode the root is {cache}/trial_audio and zones the trial allows are delegated to
 * TrialManager; otherwise files sit under {external files}/brainrelax_audio/{zoneId}/.
 * getAudioFile is the write path used while copying and creates the zone folder on demand.
 * listAudioFiles reads through the static appContext, so that field must be assigned before any
 * listing or it throws IllegalStateException.
 */
package app.core;

import android.content.Context;

import com.mivotix.brainrelax.utils.TrialManager;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

/**
 * 通用音频复制管理器
 *
 * 数据来源：
 * - Downloads/brainrelax_audio/ 通过 MediaStore 扫描
 *
 * 存储位置：
 * - 正式版: {app_external_files}/brainrelax_audio/{zoneId}/（如 .../brainrelax_audio/focus/）
 * - 体验版: {cache}/trial_audio/，体验版可用分区的文件由 TrialManager 提供
 *
 * Downloads/brainrelax_audio/ 下的任意子目录都作为一个分区，
 * 复制时以该子目录名为 zoneId 名称。
 */
public abstract class AudioCopyManager {

    /** 支持的音频扩展名 */
    public static final Set<String> AUDIO_EXTENSIONS = SetsKt.setOf(new String[]{"mp3", "wav", "flac", "ogg", "aac", "m4a", "pcm"});

    /** listAudioFiles 使用的全局 Context */
    public static volatile Context appContext;

    /** 获取音频存储根目录 */
    public static File getAudioDir(Context context) {
        // Trial storage uses the application context's cache dir, and the folder is created on
        // first use; the mkdirs result is not checked.
        if (TrialManager.INSTANCE.isTrial()) {
            File trialDir = new File(context.getApplicationContext().getCacheDir(), "trial_audio");
            if (!trialDir.exists()) trialDir.mkdirs();
            return trialDir;
        }
        File externalDir = context.getExternalFilesDir(null);
        File dir = new File(externalDir, "brainrelax_audio");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /** 获取指定分区的目标文件（复制时写入用） */
    public static File getAudioFile(Context context, String zoneId, String fileName) {
        TrialManager trialManagerV = TrialManager.INSTANCE;
        // A zone that the trial does not allow falls through here, and because getAudioDir also
        // returns the trial folder in trial mode, the file ends up at
        // trial_audio/{zoneId}/{fileName}.
        if (trialManagerV.isTrial()) {
            if (trialManagerV.isZoneAvailableInTrial(zoneId)) {
                return trialManagerV.getTrialAudioFile(context, zoneId, fileName);
            }
        }

        File audioDir = getAudioDir(context);
        File zoneDir = new File(audioDir, zoneId);
        if (!zoneDir.exists()) zoneDir.mkdirs();
        return new File(zoneDir, fileName);
    }

    /** 列出指定分区已复制的音频文件名列表 */
    public static List<String> listAudioFiles(String zoneId) {
        TrialManager trialManagerV = TrialManager.INSTANCE;
        if (trialManagerV.isTrial()) {
            // A trial-locked zone returns an empty list before appContext is read, so this case
            // never throws.
            if (!trialManagerV.isZoneAvailableInTrial(zoneId)) return CollectionsKt.emptyList();
            Context context = appContext;
            if (context != null) {
                return trialManagerV.listTrialAudios(context, zoneId);
            }
            throw new IllegalStateException("AudioCopyManager.setContext() 尚未调用");
        }
        Context context = appContext;
        if (context == null) {
            throw new IllegalStateException("AudioCopyManager.setContext() 尚未调用");
        }
        File audioDir = getAudioDir(context);
        File zoneDir = new File(audioDir, zoneId);
        if (zoneDir.exists() && zoneDir.isDirectory()) {
            File[] files = zoneDir.listFiles();
            if (files != null) {
                // LinkedHashSet keeps the order listFiles returned, which the platform does not
                // guarantee to be sorted.
                LinkedHashSet<String> fileNames = new LinkedHashSet<>();
                for (File file : files) {
                    // Zero-length files are left out, as are directories.
                    if (file.isFile() && file.length() > 0) {
                        String name = file.getName();
                        // 跳过解密/下载中的临时文件
                        if (!StringsKt.endsWith(name, ".dec", false) && !StringsKt.endsWith(name, ".tmp", false)) {
                            // Takes the text after the last dot, so "Rain.MP3" gives "MP3", which
                            // is lowercased to "mp3" and accepted; a name with no dot gives "",
                            // which never matches.
                            String extension = StringsKt.substringAfterLast(name, '.', "");
                            String lowerCase = extension.toLowerCase(Locale.ROOT);
                            if (AUDIO_EXTENSIONS.contains(lowerCase)) {
                                fileNames.add(name);
                            }
                        }
                    }
                }
                return CollectionsKt.toList(fileNames);
            }
        }
        return CollectionsKt.emptyList();
    }

}
