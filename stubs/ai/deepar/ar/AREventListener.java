// Stand-in for DeepAR's SDK, which no registry here serves: the engine's events, as MainActivity overrides them.
package ai.deepar.ar;

import android.graphics.Bitmap;

public interface AREventListener {
    void screenshotTaken(Bitmap screenshot);

    void videoRecordingStarted();

    void videoRecordingFinished();

    void videoRecordingFailed();

    void videoRecordingPrepared();

    void shutdownFinished();

    void initialized();

    void faceVisibilityChanged(boolean faceVisible);

    void imageVisibilityChanged(String gameObjectName, boolean imageVisible);

    void error(String error);

    void effectSwitched(String slot);
}
