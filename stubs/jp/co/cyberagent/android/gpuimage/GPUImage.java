// Plain stand-in for the GL image renderer (GL does not run here): it keeps the surface, image and
// filter it is given and hands back unfiltered copies of the image.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

public class GPUImage {
    GLSurfaceView glSurfaceView;
    Bitmap image;
    GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    public void setGLSurfaceView(GLSurfaceView view) {
        this.glSurfaceView = view;
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** A copy of the image given to setImage, unfiltered. */
    public Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(image);
    }

    /** A copy of bitmap, unfiltered. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        // Returns a plain copy and ignores the filter, where the library renders the bitmap
        // through the filter with OpenGL.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
