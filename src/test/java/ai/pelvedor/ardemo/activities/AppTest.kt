/*
 * Base for the Robolectric tests. Its helpers grant permissions and register two cameras, start
 * MainActivity, pump the main looper until a condition holds, reach private fields of MainActivity
 * and DeepAR by reflection, and seed the local Parse Server through its REST API. Tests that read
 * effects or branding need that server running with these keys.
 */
package ai.pelvedor.ardemo.activities

import ai.deepar.ar.DeepAR
import ai.pelvedor.ardemo.CameraGrabber
import android.Manifest
import android.hardware.Camera
import android.os.Looper
import android.widget.TextView
import com.parse.Parse
import kotlinx.android.synthetic.main.activity_main.*
import org.json.JSONObject
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.util.ReflectionHelpers.callStaticMethod
import org.robolectric.util.ReflectionHelpers.getField
import org.robolectric.util.ReflectionHelpers.setStaticField
import java.net.HttpURLConnection
import java.net.URL

/** The app as Android runs it: ArDemoApp initialises Parse for each test, and each test ends it again. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Order matters: MainActivityTest compares this array with the requested one and indexes grant
     * results against it.
     */
    val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)

    @After
    fun destroyParse() {
        setStaticField(Parse::class.java, "eventuallyQueue", null)
        callStaticMethod<Unit>(Parse::class.java, "destroy")
    }

    fun grantPermissions() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** The permissions granted, on a device with a back (0) and a front (1) camera. */
    fun prepareDevice() {
        grantPermissions()
        // Camera ids equal the facing constants: CAMERA_FACING_BACK is 0 and CAMERA_FACING_FRONT
        // is 1.
        for (facing in 0..1) ShadowCamera.addCameraInfo(facing, Camera.CameraInfo().also { it.facing = facing })
    }

    /**
     * The device is prepared after the controller is built but before setup runs onCreate, so
     * MainActivity finds the permissions and cameras already in place.
     */
    fun startMain() = Robolectric.buildActivity(MainActivity::class.java).also { prepareDevice() }.setup()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper, where Parse calls back, until [done]. */
    fun waitUntil(done: () -> Boolean) {
        // Polls every 20 ms for up to 20 s. The sleep lets background work advance, and idle then
        // runs whatever it posted. A timeout throws IllegalStateException.
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    /**
     * Covers only the strip's attached child views, not every adapter item.
     */
    fun strip(activity: MainActivity) = activity.masksRV.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) as TextView } }
    fun deepAR(activity: MainActivity) = getField<DeepAR>(activity, "deepAR")
    /**
     * An effect uploaded by file() with its default bytes holds its own name, so a loaded
     * Lion.deepar reads back as "Lion.deepar". The result is null while the masks slot is empty.
     */
    fun slot(activity: MainActivity) = getField<Map<String, ByteArray>>(deepAR(activity), "slots")["masks"]?.let { String(it) }
    fun camera(activity: MainActivity) = getField<Camera>(getField<CameraGrabber>(activity, "cameraGrabber"), "camera")
    fun frame(activity: MainActivity, luminance: Int) =
        shadowOf(camera(activity)).invokePreviewCallback(ByteArray(640 * 480 * 3 / 2) { luminance.toByte() })

    /** The local Parse Server's REST API, with the master key. */
    fun parse(method: String, path: String, body: ByteArray? = null, type: String = "application/json"): JSONObject {
        val connection = URL("http://localhost:1337/parse$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("X-Parse-Application-Id", "ardemo")
        connection.setRequestProperty("X-Parse-Master-Key", "ardemo-master")
        connection.setRequestProperty("Content-Type", type)
        if (body != null) connection.apply { doOutput = true }.outputStream.use { it.write(body) }
        // A status of 400 or above makes inputStream throw an IOException, so server errors
        // surface as exceptions here.
        return JSONObject(connection.inputStream.reader().readText())
    }

    /**
     * The File pointer uses the name from the server's reply rather than the name that was passed
     * in.
     */
    fun file(name: String, bytes: ByteArray = name.toByteArray()) = JSONObject().put("__type", "File")
        .put("name", parse("POST", "/files/$name", bytes, "application/octet-stream").getString("name"))

    fun row(className: String, fields: JSONObject) = parse("POST", "/classes/$className", fields.toString().toByteArray())
}
