/*
 * Runs the app end to end under Robolectric and prints what it shows. It launches the package's
 * launch activity and idles 3 s. It then starts MainActivity from the intent that activity sent
 * and gives the view a 720 x 1280 surface. Next it feeds three frames with luminance 0, 60 and 120
 * and waits until an effect, the caption and the logo have loaded from Parse. Finally it prints
 * the strip, caption and loaded slot and saves a picture of the window to target/screen.png.
 */
package ai.pelvedor.ardemo.activities

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** Starts the app as Android does, in its host here, Robolectric (see the README); not part of the tests. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        prepareDevice()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        shadowOf(main.arView).fakeSurfaceHolder.callbacks.forEach { it.surfaceChanged(main.arView.holder, 0, 720, 1280) }
        repeat(3) { frame(main, 60 * it) }
        waitUntil { slot(main) != null && main.asCaptionTV.text.isNotEmpty() && main.asLogoIV.drawable != null }
        println("Effects in the strip: " + strip(main).joinToString { it.text })
        println("Caption: " + main.asCaptionTV.text)
        println("Loaded into DeepAR's masks slot: " + slot(main))
        val screen = main.window.decorView
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        File("target/screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture of the screen: target/screen.png")
    }
}
