/*
 * Names the three ways the player screen can be playing audio.
 */
package app.playback

// PlayerActivity 当前的播放方式：本地 PCM（AudioTrack）、本地 MediaPlayer，或交给 MusicPlaybackService 的后台播放。
enum class PlaybackMode {
    PCM_TRACK,
    MEDIA_PLAYER,
    STREAM
}
