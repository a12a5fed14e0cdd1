/*
 * Static helpers that route playback to a chosen output device and decide whether a device counts
 * as an external output. setPreferredDevice tries the MediaPlayer first and then the AudioTrack,
 * and returns true if either one accepted the device.
 */
package app.core;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * BrainRelax 音频输出路由工具
 *
 * 对外提供:
 * - `setPreferredDevice` — 为 MediaPlayer / AudioTrack 设置首选输出设备
 * - `isOutputDevice` — 判断设备是否为外接音频输出端
 */
public abstract class AudioRouting {

    /** 公开入口：设置音频输出设备路由，任一播放器设置成功即返回 true */
    public static boolean setPreferredDevice(
            AudioDeviceInfo audioDeviceInfo, MediaPlayer mediaPlayer, AudioTrack audioTrack) {
        boolean routed = false;
        if (mediaPlayer != null) {
            try {
                // Any Throwable from the player counts as not routed, so the track is still
                // attempted.
                routed = mediaPlayer.setPreferredDevice(audioDeviceInfo);
            } catch (Throwable th) {
                routed = false;
            }
        }
        return audioTrack != null ? setTrackPreferredDevice(audioDeviceInfo, routed, audioTrack) : routed;
    }

    private static boolean setTrackPreferredDevice(AudioDeviceInfo audioDeviceInfo, boolean routed, AudioTrack audioTrack) {
        try {
            // The track is always tried when present, even if the player already succeeded; its
            // result is ORed with the player's.
            routed = audioTrack.setPreferredDevice(audioDeviceInfo) || routed;
        } catch (Throwable th) {}
        return routed;
    }

    /** 视为外接输出的设备类型 */
    public static final Set<Integer> OUTPUT_DEVICE_TYPES = SetsKt.setOf(new Integer[]{3, 4, 22, 11, 12, 8, 7, 9, 10, 5, 6, 13});

    /** 判断 AudioDeviceInfo 是否为外接音频输出设备（排除内置听筒/扬声器） */
    public static boolean isOutputDevice(AudioDeviceInfo audioDeviceInfo) {
        // These two types return false before the set and isSink checks, so they are excluded even
        // though they are sinks.
        if (audioDeviceInfo.getType() == 2) return false;
        if (audioDeviceInfo.getType() == 1) return false;
        // A sink whose type is not in the set still counts as an output.
        return OUTPUT_DEVICE_TYPES.contains(audioDeviceInfo.getType()) || audioDeviceInfo.isSink();
    }

}
