// Plain stand-in for the ad network's media view listener (no media ever plays).
package com.facebook.ads;

public interface MediaViewListener {
    void onPause(MediaView mediaView);

    void onVolumeChange(MediaView mediaView, float volume);

    void onPlay(MediaView mediaView);

    void onFullscreenBackground(MediaView mediaView);

    void onFullscreenForeground(MediaView mediaView);

    void onExitFullscreen(MediaView mediaView);

    void onEnterFullscreen(MediaView mediaView);

    void onComplete(MediaView mediaView);
}
