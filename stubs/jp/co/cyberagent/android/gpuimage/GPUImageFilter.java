// Plain stand-in for the GL renderer's filter base class (GL does not run here; filters only hold values).
package jp.co.cyberagent.android.gpuimage;

/**
 * Empty here; the library's base filter compiles and draws a pass-through shader.
 */
public class GPUImageFilter {
}
