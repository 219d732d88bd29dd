// Stand-in for DeepAR's SDK, which no registry here serves: the camera resolution that CameraGrabber asks for.
package ai.deepar.ar;

public enum CameraResolutionPreset {
    P640x480(640, 480);

    private final int width;
    private final int height;

    CameraResolutionPreset(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
