/*
 * Callback pair: one reports progress as a percentage, the other reports completion.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(int percentage);
    void onFinished();
}
