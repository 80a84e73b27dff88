// Plain stand-in for the ad network's media view listener (no media ever plays).
package com.facebook.ads;

public interface MediaViewListener {
    void a(MediaView mediaView);

    void onVolumeChange(MediaView mediaView, float volume);

    void b(MediaView mediaView);

    void c(MediaView mediaView);

    void d(MediaView mediaView);

    void e(MediaView mediaView);

    void f(MediaView mediaView);

    void g(MediaView mediaView);
}
