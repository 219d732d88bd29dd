/*
 * Checks SplashActivity. With permissions, it starts MainActivity after 3000 ms and finishes.
 * Without them, it requests with code 102, and when refused it shows a dialog: the positive button
 * asks again, and the negative button finishes the activity.
 */
package ai.pelvedor.ardemo.activities

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class SplashActivityTest : AppTest() {
    @Test
    fun withPermissionsOpensMainActivityAfterThreeSeconds() {
        grantPermissions()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 2900 ms falls just short of the delay, and 100 ms more reaches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun refusedPermissionsShowADialogWhoseProceedAsksAgainAndExitFinishes() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(102, request.requestCode)
        val refused = IntArray(3) { PackageManager.PERMISSION_DENIED }
        splash.onRequestPermissionsResult(102, permissions, refused)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // A new request object shows that the positive button asked again.
        assertNotSame(request, shadowOf(splash).lastRequestedPermission)
        // Back does not finish the splash while permissions are still missing.
        splash.onBackPressed()
        assertFalse(splash.isFinishing)

        splash.onRequestPermissionsResult(102, permissions, refused)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(splash.isFinishing)
    }
}
