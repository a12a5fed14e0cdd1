/*
 * Prepares shared app state once per process at startup. It initializes the security guard, hands
 * the application context to static holders, applies the saved language and night mode, and
 * records whether the screen is large. It then loads the cached audio manifest and starts a
 * background refresh, walks the audio folder to delete stale downloads and their backup files,
 * and, if usage reporting is enabled, starts the pending usage and stimulation uploads. The
 * cleanup and each upload step catch their own errors, so a failure there does not stop the rest
 * of startup. Activity lifecycle callbacks are registered last.
 */
package com.mivotix.brainrelax;

import B.r_2;

import app.core.AudioCopyManager;
import app.core.LocaleHelper;
import app.core.StimCloudUploader;
import service.StimUploadTask;
import app.core.UsageReporter;
import app.core.UsageStorage;

import kotlin.collections.ArrayDeque;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.mivotix.brainrelax.security.SecurityGuard;
import com.mivotix.brainrelax.utils.TrialManager;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import manifest.AudioManifest;
import manifest.AudioManifestCache;
import manifest.ManifestInfo;
import manifest.ManifestRefreshTask;

import media.AudioFileInfo;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.auth.NetworkClient;

import startup.AppLifecycleCallbacks;

import app.theme.ThemeManager;

import util.AudioUtils;

public final class BrainRelaxApp extends Application {
    /**
     * Set in onCreate from the screen size class: LARGE and XLARGE give true, SMALL and NORMAL
     * give false.
     */
    public boolean isLargeScreen;

    // Deletes every "<schemeId>.dlb" file below root
    public static void deleteFilesBySuffix(File root, String schemeId) {
        // Breadth-first walk: each directory pushes its children to the back of the queue, so the
        // whole tree below root is searched, not just its top level.
        ArrayDeque queue = new ArrayDeque();
        queue.addLast(root);
        String targetName = r_2.m(schemeId, ".dlb");
        while (!queue.isEmpty()) {
            File current = (File) queue.removeFirst();
            if (current.isDirectory()) {
                File[] files = current.listFiles();
                // listFiles returns null for unreadable directories or on I/O errors, and those
                // subtrees are skipped.
                if (files != null) {
                    for (File child : files) {
                        queue.addLast(child);
                    }
                }
            } else if (current.isFile() && Intrinsics.areEqual(current.getName(), targetName)) {
                // A failed delete is not reported; the walk goes on with the next entry.
                current.delete();
            }
        }
    }

    @Override
    public final void onCreate() {
        // Read before super.onCreate and reused by both upload blocks below.
        UsageStorage usageStorage = UsageStorage.instance;
        super.onCreate();
        // SplashActivity later asks this guard whether the release is compromised, so it is
        // initialized at the very start.
        SecurityGuard.INSTANCE.init(this);
        Set copyRegistry = AudioCopyManager.AUDIO_EXTENSIONS;
        // The application context outlives every activity, so holding it in these static fields
        // keeps no activity alive.
        AudioCopyManager.appContext = getApplicationContext();
        Context previousContext = NetworkClient.appContext;
        NetworkClient.appContext = getApplicationContext();
        // Makes the saved language the JVM default, so Locale.getDefault() callers format text in
        // it.
        Locale.setDefault(LocaleHelper.toLocale(LocaleHelper.getLanguage(this)));
        AppCompatDelegate.setDefaultNightMode(LocaleHelper.isDarkMode(this) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        // The mask keeps only the size bits, and the size constants rise from SMALL (1) to XLARGE
        // (4). For example, NORMAL (2) gives false and XLARGE (4) gives true.
        this.isLargeScreen = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        // Load the cached audio manifest once, then refresh it in the background
        if (!AudioManifestCache.initialized) {
            File filesDir = getFilesDir();
            File manifestFile = AudioManifestCache.cacheFile = new File(filesDir, "audio_manifest.json");
            // Marked before parsing, so a corrupt cache file still counts as loaded and the app
            // starts with no cached manifest.
            AudioManifestCache.initialized = true;
            AudioManifest cachedManifest;
            if (manifestFile.exists()) {
                try {
                    File cacheFile = AudioManifestCache.cacheFile;
                    String json = kotlin.io.FilesKt.readText(cacheFile, kotlin.text.Charsets.UTF_8);
                    ManifestInfo info = AudioUtils.parseManifest(new JSONObject(json));
                    String version = info.version;
                    long updatedAt = info.updatedAt;
                    ArrayList items = info.items;
                    cachedManifest = new AudioManifest(version, updatedAt, items);
                } catch (Exception e) {
                    e.getMessage();
                    cachedManifest = null;
                }
            } else {
                cachedManifest = null;
            }
            if (cachedManifest != null) {
                MutableStateFlow manifestState = AudioManifestCache.manifestState;
                // Fills the state only if it is still empty, so it never overwrites a manifest
                // that was published earlier.
                manifestState.compareAndSet(null, cachedManifest);
                cachedManifest.items.size();
            }
            // Launched whether or not a cached copy was loaded.
            BuildersKt.launch(AudioManifestCache.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ManifestRefreshTask(this, null));
        }
        // Remove expired or unverifiable downloads and backup files without a valid download
        try {
            File externalFilesDir = null;
            // Trial users keep audio in the cache directory and other users in external storage.
            // getExternalFilesDir returns null when that storage is unavailable, and then the
            // cleanup is skipped.
            if (TrialManager.INSTANCE.isTrial()) {
                externalFilesDir = new File(getCacheDir(), "trial_audio");
            } else {
                File filesRoot = getExternalFilesDir(null);
                if (filesRoot != null) {
                    externalFilesDir = new File(filesRoot, "audio");
                }
            }
            if (externalFilesDir != null && externalFilesDir.exists()) {
                ArrayDeque queue = new ArrayDeque();
                queue.addLast(externalFilesDir);
                // Ids of "<id>.dlb" backups seen and of "<id>.dl" files kept. Orphans are computed
                // only after the walk, once both sets are complete.
                Set<String> backupIds = new LinkedHashSet<String>();
                Set<String> validIds = new LinkedHashSet<String>();
                int failedCount = 0;
                int keptCount = 0;
                while (!queue.isEmpty()) {
                    File file = (File) queue.removeFirst();
                    if (file.isDirectory()) {
                        File[] files = file.listFiles();
                        if (files != null) {
                            for (File child : files) {
                                queue.addLast(child);
                            }
                        }
                    } else if (file.isFile()) {
                        String name = file.getName();
                        // Matching is case sensitive, and a name such as "a.dlb" does not end with
                        // ".dl", so each file falls into at most one branch.
                        if (StringsKt.endsWith(name, ".dlb", false)) {
                            String backupName = file.getName();
                            backupIds.add(StringsKt.removeSuffix(backupName, ".dlb"));
                        } else {
                            String dataName = file.getName();
                            if (StringsKt.endsWith(dataName, ".dl", false)) {
                                String schemeName = file.getName();
                                String schemeId = StringsKt.removeSuffix(schemeName, ".dl");
                                AudioManifestCache manifestCache = AudioManifestCache.INSTANCE;
                                // A scheme missing from the manifest has no expected version, so
                                // its file counts as invalid and is deleted.
                                Number expectedVersion = AudioManifestCache.getVersion(schemeId);
                                AudioFileInfo versioned = expectedVersion != null ? AudioUtils.readFileInfo(file, expectedVersion.longValue()) : null;
                                // A file is kept only if it was modified at most 604800000 ms ago
                                // and readFileInfo accepted it for the expected version. For
                                // example, an otherwise valid file modified 604800001 ms ago is
                                // deleted.
                                if ((System.currentTimeMillis() - file.lastModified() <= 604800000) && versioned != null) {
                                    keptCount++;
                                    validIds.add(schemeId);
                                } else {
                                    try {
                                        // The companion name is the full data file name plus
                                        // ".dlb", so "abc.dl" removes "abc.dl.dlb" in the same
                                        // folder. Errors are ignored so that the data file delete
                                        // still runs.
                                        new File(file.getParentFile(), file.getName() + ".dlb").delete();
                                    } catch (Throwable ignored) {
                                    }
                                    try {
                                        file.delete();
                                    } catch (Throwable ignored) {
                                    }
                                    // Counts only files that are still present after the delete
                                    // attempt.
                                    if (file.exists()) {
                                        failedCount++;
                                    }
                                }
                            }
                        }
                    }
                }
                // Backups whose id has no kept ".dl" file: backups {a, b} with kept {a} gives {b}.
                // Each orphan is then removed by searching the whole audio tree again.
                Set orphanIds = kotlin.collections.SetsKt.minus(backupIds, validIds);
                for (String orphanId : (Set<String>) orphanIds) {
                    deleteFilesBySuffix(externalFilesDir, orphanId);
                }
                if (failedCount > 0 || keptCount > 0) {
                    orphanIds.size();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            Context applicationContext = getApplicationContext();
            // Reporting defaults to on when the preference was never set, and it needs pending
            // sessions. Errors are only logged, so startup continues.
            if (LocaleHelper.getPrefs(applicationContext).getBoolean("usage_report_enabled", true)
                    && usageStorage.loadPendingSessions(applicationContext).length() != 0) {
                UsageReporter.startUpload(applicationContext);
            }
        } catch (Throwable e) {
            Log.e("UsageReporter", "\u8865\u53d1\u4f7f\u7528\u7edf\u8ba1\u5931\u8d25: " + e.getMessage());
        }
        StimCloudUploader stimCloudUploader = StimCloudUploader.INSTANCE;
        try {
            Context applicationContext = getApplicationContext();
            // Same opt-out preference as above, again treated as enabled when it was never set.
            if (LocaleHelper.getPrefs(applicationContext).getBoolean("usage_report_enabled", true)) {
                String token = usageStorage.getReportToken(applicationContext);
                // The upload starts only when both the report token and the device id are
                // non-blank. It runs in StimCloudUploader's scope, which is not tied to any
                // activity.
                if (token != null && !StringsKt.isBlank(token) && !StringsKt.isBlank(ThemeManager.getDeviceId())) {
                    BuildersKt.launch(StimCloudUploader.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StimUploadTask(applicationContext, null));
                }
            }
        } catch (Throwable e) {
            Log.e("StimCloud", "\u7535\u523a\u6fc0\u8865\u62a5\u89e6\u53d1\u5931\u8d25: " + e.getMessage());
        }
        // Registered at the end of onCreate, so the callbacks see the activities the app creates
        // afterwards.
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
    }
}
