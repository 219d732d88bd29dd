/*
 * Drives MainActivity through Robolectric. It covers the permission request and its outcomes,
 * camera frames reaching DeepAR, camera switching across a recreate, the camera error dialog,
 * surface and tap forwarding to DeepAR, screenshot saving, and the restart through SplashActivity
 * after a pause. Most tests use startMain, and the two that skip it check a missing permission or
 * a missing camera. DeepAR's private fields frame, surface and released show what reached the
 * engine.
 */
package ai.pelvedor.ardemo.activities

import ai.deepar.ar.DeepAR
import ai.pelvedor.ardemo.R
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Environment
import android.view.Surface
import android.view.SurfaceHolder
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers.getField
import org.robolectric.util.ReflectionHelpers.setField
import java.io.File

class MainActivityTest : AppTest() {
    @Test
    fun asksForThePermissionsAndShowsTheScreenOnlyOnceAllAreGranted() {
        // No permissions are granted here, so MainActivity must ask for all three.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(100, request.requestCode)
        assertArrayEquals(permissions, request.requestedPermissions)
        // Only storage is denied, yet the toast is expected to join the camera and storage
        // messages with a space, and arView stays null.
        activity.onRequestPermissionsResult(100, permissions, intArrayOf(0, PackageManager.PERMISSION_DENIED, 0))
        assertEquals(activity.getString(R.string.camera_permission) + " " + activity.getString(R.string.external_permission),
            ShadowToast.getTextOfLatestToast())
        assertNull(activity.arView)
        grantPermissions()
        // IntArray(3) is all zeros, which is PERMISSION_GRANTED, so the screen is now set up.
        activity.onRequestPermissionsResult(100, permissions, IntArray(3))
        assertNotNull(activity.arView)
    }

    @Test
    fun cameraFramesReachDeepARAndTheSwitchedCameraSurvivesARecreate() {
        val controller = startMain()
        frame(controller.get(), 7)
        assertEquals(7.toByte(), getField<ByteArray>(deepAR(controller.get()), "frame")[0])
        // Camera 1, the front one, is the one opened first.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId())
        controller.get().switchCamera.performClick()
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        val back = camera(controller.get())
        // The old activity's back camera is released, and the new activity reopens camera 0 rather
        // than the front camera.
        controller.recreate()
        assertTrue(shadowOf(back).isReleased)
        assertEquals(0, ShadowCamera.getLastOpenedCameraId())
        frame(controller.get(), 9)
        assertEquals(9.toByte(), getField<ByteArray>(deepAR(controller.get()), "frame")[0])
    }

    @Test
    fun aCameraThatCannotOpenShowsTheCameraErrorDialog() {
        // Permissions are granted but no cameras are registered, so opening the camera fails.
        grantPermissions()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Camera error", shadowOf(dialog).title)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun arViewHandsItsSurfaceToDeepARAndPassesTapsOn() {
        val activity = startMain().get()
        val surface = Surface(android.graphics.SurfaceTexture(0))
        // Delegates to the real holder but reports its own surface, whose identity is checked
        // below.
        val holder = object : SurfaceHolder by activity.arView.holder {
            override fun getSurface() = surface
        }
        val callbacks = shadowOf(activity.arView).fakeSurfaceHolder.callbacks
        callbacks.forEach { it.surfaceChanged(holder, 0, 640, 480) }
        assertSame(surface, getField(deepAR(activity), "surface"))
        callbacks.forEach { it.surfaceDestroyed(holder) }
        assertNull(getField(deepAR(activity), "surface"))

        var taps = 0
        // A DeepAR subclass that counts onClick calls replaces the activity's instance, so the tap
        // can be seen.
        setField(activity, "deepAR", object : DeepAR(activity) {
            override fun onClick() {
                taps++
            }
        })
        activity.arView.performClick()
        assertEquals(1, taps)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun recordButtonSavesTheCameraFrameAsAJpegInPictures() {
        val activity = startMain().get()
        frame(activity, 128)
        activity.recordButton.performClick()
        idle()
        val saved = File(ShadowMediaScannerConnection.getSavedPaths().single())
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), saved.parentFile)
        // The name is DeepAR_, then four digits, then five underscore-separated two-digit groups,
        // then .jpg.
        assertTrue(saved.name, saved.name.matches(Regex("DeepAR_\\d{4}(_\\d\\d){5}\\.jpg")))
        val picture = saved.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(640 to 480, picture.width to picture.height)
        // The screenshot is grey, built from the frame's luminance. Its blue channel at the centre
        // must be within 2 of 128, which allows for JPEG loss.
        assertEquals(128.0, (picture.getPixel(320, 240) and 0xFF).toDouble(), 2.0)
        assertEquals("screenshot saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun comingBackAfterAPauseRestartsThroughSplashAndDestroyReleasesDeepAR() {
        // Resuming after a pause sends the app back through SplashActivity and finishes this
        // activity.
        val controller = startMain().pause().resume()
        assertEquals(SplashActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        assertTrue(controller.get().isFinishing)
        val deepAR = deepAR(controller.get())
        controller.pause().stop().destroy()
        // Destroying the activity must call release on DeepAR.
        assertTrue(getField(deepAR, "released"))
    }
}
