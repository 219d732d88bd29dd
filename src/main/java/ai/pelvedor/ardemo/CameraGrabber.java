/*
 * Opens one android.hardware.Camera at a fixed preview size and passes its frames to a DeepAR
 * receiver through a callback that reuses a single buffer. initCamera reads the orientation and
 * preset, so set them before calling it. The receiver is read again for each frame, so it can
 * change at any time. initCamera reports success or failure to the listener but does not start the
 * preview, so the caller calls startPreview afterwards. changeCameraDevice releases the camera and
 * repeats initCamera with the stored listener.
 */
package ai.pelvedor.ardemo;

import ai.deepar.ar.CameraResolutionPreset;
import ai.deepar.ar.DeepAR;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.nio.ByteBuffer;

/** Opens camera {@code cameraDevice} and hands each of its preview frames to DeepAR. */
public class CameraGrabber {
    private int cameraDevice;
    private int screenOrientation;
    private CameraResolutionPreset resolutionPreset = CameraResolutionPreset.P640x480;
    private CameraGrabberListener listener;
    private DeepAR frameReceiver;
    private Camera camera;

    public CameraGrabber(int cameraDevice) {
        this.cameraDevice = cameraDevice;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setResolutionPreset(CameraResolutionPreset resolutionPreset) {
        this.resolutionPreset = resolutionPreset;
    }

    public void setFrameReceiver(DeepAR frameReceiver) {
        this.frameReceiver = frameReceiver;
    }

    public int getCurrCameraDevice() {
        return cameraDevice;
    }

    public void initCamera(CameraGrabberListener listener) {
        this.listener = listener;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraDevice, info);
            boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // Rotation in degrees that DeepAR gets with each frame. For example, a back camera
            // mounted at 90 with screenOrientation 270 gives (90 - 270 + 360) % 360 = 180, and a
            // front camera at 270 with 90 gives 0.
            int orientation = front ? (info.orientation + screenOrientation) % 360
                    : (info.orientation - screenOrientation + 360) % 360;
            int width = resolutionPreset.getWidth();
            int height = resolutionPreset.getHeight();
            camera = Camera.open(cameraDevice);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);
            // The camera delivers preview frames only once it has a preview target, and this
            // texture gives it one that nothing displays.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.setPreviewCallbackWithBuffer((data, source) -> {
                if (frameReceiver != null) {
                    // The wrapped buffer shares the data array, which the next line hands back to
                    // the camera, so a receiver that keeps the buffer sees the next frame's bytes.
                    frameReceiver.receiveFrame(ByteBuffer.wrap(data), width, height, orientation, front);
                }
                source.addCallbackBuffer(data);
            });
            // One buffer sized for the default NV21 preview format at 12 bits per pixel: 640 x 480
            // x 3 / 2 = 460800 bytes. Only one buffer is queued, so frames that arrive while it is
            // out are discarded.
            camera.addCallbackBuffer(new byte[width * height * 3 / 2]);
            listener.onCameraInitialized();
        } catch (Exception e) {
            releaseCamera();
            listener.onCameraError("Could not open camera " + cameraDevice + ": " + e);
        }
    }

    public void startPreview() {
        if (camera != null) camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) camera.stopPreview();
    }

    public void releaseCamera() {
        if (camera != null) {
            // Detaching the callback and nulling the field mean that a second releaseCamera call,
            // or a later preview call, does nothing.
            camera.setPreviewCallbackWithBuffer(null);
            camera.release();
            camera = null;
        }
    }

    public void changeCameraDevice(int cameraDevice) {
        stopPreview();
        releaseCamera();
        this.cameraDevice = cameraDevice;
        initCamera(listener);
    }
}
