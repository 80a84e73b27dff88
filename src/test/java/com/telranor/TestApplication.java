/*
 * Sets up the image loader when the app starts, so all of its source, disk cache and animation
 * work runs at once on the calling thread.
 */
package com.telranor;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.DirectGlideExecutor;

/** Test host setting: a fresh image loader for each test, loading on the main thread. */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // With the work done in place, an image has loaded by the time the call returns, so tests
        // can check it without waiting for another thread.
        Glide.init(this, new GlideBuilder()
                .setSourceExecutor(DirectGlideExecutor.create())
                .setDiskCacheExecutor(DirectGlideExecutor.create())
                .setAnimationExecutor(DirectGlideExecutor.create()));
    }
}
