/*
 * Placed in the image loader's own package to reach GlideExecutor's package-private constructor;
 * create() builds an executor that runs each task at once on the thread that submits it.
 */
package com.bumptech.glide.load.engine.executor;

import com.google.common.util.concurrent.MoreExecutors;

/** Test host setting: runs the image loader's work on the calling thread (GlideExecutor's constructor is package-private). */
public final class DirectGlideExecutor {
    private DirectGlideExecutor() {
    }

    public static GlideExecutor create() {
        return new GlideExecutor(MoreExecutors.newDirectExecutorService());
    }
}
