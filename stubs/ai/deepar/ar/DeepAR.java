// Stand-in for DeepAR's engine, a native renderer that no registry here serves. It draws nothing: it keeps
// what each slot holds, the last camera frame and the render surface, and takes a screenshot from that
// frame's luminance. It has no licence server: it refuses every key and runs on unlicensed.
package ai.deepar.ar;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class DeepAR {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, byte[]> slots = new HashMap<>();
    private AREventListener listener;
    private byte[] frame;
    private int frameWidth;
    private int frameHeight;
    private Surface surface;
    private boolean released;

    public DeepAR(Context context) {
    }

    public void setAntialiasingLevel(int level) {
        // nothing is rendered
    }

    public void setLicenseKey(String key) {
        // no licence server here: initialize() reports every key refused
    }

    public void initialize(Context context, AREventListener listener) {
        this.listener = listener;
        post(l -> l.error("LICENSE_KEY_REFUSED"));
        post(AREventListener::initialized);
    }

    public void setAREventListener(AREventListener listener) {
        this.listener = listener;
    }

    public void release() {
        released = true;
        slots.clear();
        frame = null;
        surface = null;
    }

    public void switchEffect(String slot, InputStream effect) {
        try {
            if (effect == null) {
                slots.remove(slot);
            } else {
                slots.put(slot, effect.readAllBytes());
            }
            post(l -> l.effectSwitched(slot));
        } catch (IOException e) {
            post(l -> l.error("EFFECT_FILE_LOAD_FAILED"));
        }
    }

    public void switchEffect(String slot, String path, int face) {
        try {
            switchEffect(slot, path == null ? null : new FileInputStream(path));
        } catch (IOException e) {
            post(l -> l.error("EFFECT_FILE_LOAD_FAILED"));
        }
    }

    public void changeParameterVec4(String gameObject, String component, String parameter,
                                    float x, float y, float z, float w) {
        // nothing is rendered
    }

    public void onClick() {
        // no effect here reacts to a tap
    }

    public void setRenderSurface(Surface surface, int width, int height) {
        this.surface = surface;
    }

    public void receiveFrame(ByteBuffer data, int width, int height, int orientation, boolean mirror) {
        if (released) return;
        frame = new byte[width * height];
        data.get(frame);
        frameWidth = width;
        frameHeight = height;
    }

    public void takeScreenshot() {
        if (frame == null) return;
        int[] pixels = new int[frame.length];
        for (int i = 0; i < pixels.length; i++) {
            int y = frame[i] & 0xFF;
            pixels[i] = 0xFF000000 | y << 16 | y << 8 | y;
        }
        Bitmap screenshot = Bitmap.createBitmap(pixels, frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        post(l -> l.screenshotTaken(screenshot));
    }

    public void pauseVideoRecording() {
        // MainActivity never starts a recording
    }

    public void resumeVideoRecording() {
        // MainActivity never starts a recording
    }

    private void post(Consumer<AREventListener> event) {
        mainHandler.post(() -> {
            if (listener != null) event.accept(listener);
        });
    }
}
