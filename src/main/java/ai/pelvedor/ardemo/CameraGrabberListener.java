/*
 * Receives the outcome of CameraGrabber.initCamera: the camera opened, or an error message.
 */
package ai.pelvedor.ardemo;

public interface CameraGrabberListener {
    void onCameraInitialized();

    void onCameraError(String errorMsg);
}
