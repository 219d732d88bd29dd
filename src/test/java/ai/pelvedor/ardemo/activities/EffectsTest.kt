/*
 * Checks MainActivity's effects strip, products sheet and branding against rows written directly
 * into the local Parse Server. Before each test, both classes are purged and four DeepAREffects
 * rows are created, one hidden and one without a file. The order in which the rows are created
 * fixes the expected newest-first order. Each effect file's bytes are its own name, so DeepAR's
 * masks slot reads back the name of whichever effect was loaded.
 */
package ai.pelvedor.ardemo.activities

import ai.pelvedor.ardemo.R
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.products_layout.*
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers.getField
import java.util.Base64

/** The effects listed on the local Parse Server. */
class EffectsTest : AppTest() {
    @Before
    fun writeEffects() {
        // A failing purge is ignored so that seeding still proceeds.
        for (className in listOf("DeepAREffects", "ArAPortfolio")) runCatching { parse("DELETE", "/purge/$className") }
        // Rows are created oldest to newest. Listed newest first, the visible ones read Aviators,
        // Lion, NoFile, and Hidden is left out.
        effect("Hidden", visible = false)
        effect("NoFile", withFile = false)
        effect("Lion")
        effect("Aviators")
    }

    fun effect(name: String, withFile: Boolean = true, visible: Boolean = true) = row("DeepAREffects",
        JSONObject().put("effectName", name).put("visible", visible).apply { if (withFile) put("effectFile", file("$name.deepar")) })

    /**
     * Returns once the first listed effect has reached DeepAR.
     */
    fun startLoaded() = startMain().get().also { activity -> waitUntil { slot(activity) != null } }

    /** Taps [view] and waits for the effect it picks to be fetched. */
    fun pick(activity: MainActivity, view: View) {
        view.performClick()
        // controlsLL becoming visible is taken as the sign that the picked effect was fetched.
        waitUntil { activity.controlsLL.visibility == View.VISIBLE }
    }

    @Test
    fun theListShowsTheVisibleEffectsNewestFirstAndLoadsTheFirst() {
        val activity = startLoaded()
        assertEquals(listOf("Aviators", "Lion", "NoFile"), strip(activity).map { it.text.toString() })
        // The adapter holds the same three items as the strip's attached views.
        assertEquals(3, getField<RecyclerView.Adapter<*>>(activity, "productsAdapter").itemCount)
        assertEquals("Aviators.deepar", slot(activity))
        assertEquals(View.GONE, activity.noDataLayout.visibility)
    }

    @Test
    fun noDataLayoutShowsWhenNoEffectIsVisible() {
        parse("DELETE", "/purge/DeepAREffects")
        effect("Hidden", visible = false)
        // Started without waiting for a slot, because no effect will ever load.
        val activity = startMain().get()
        waitUntil { activity.loadingLayout.visibility == View.GONE }
        assertEquals(View.VISIBLE, activity.noDataLayout.visibility)
        assertEquals(View.GONE, activity.masksRV.visibility)
    }

    @Test
    fun aTapOnTheStripLoadsThatEffectAndHighlightsIt() {
        val activity = startLoaded()
        pick(activity, strip(activity)[1])
        assertEquals("Lion.deepar", slot(activity))
        // Only the picked item turns black, and the rest stay white.
        assertEquals(listOf(Color.WHITE, Color.BLACK, Color.WHITE), strip(activity).map { it.currentTextColor })
        assertEquals(View.GONE, activity.noEffectLayout.visibility)
        pick(activity, strip(activity)[2])
        // NoFile has no effectFile, so picking it shows noEffectLayout.
        assertEquals(View.VISIBLE, activity.noEffectLayout.visibility)
    }

    @Test
    fun nextAndPreviousStepThroughTheListAndHideAtItsEnds() {
        val activity = startLoaded()
        // Pairs the visibility of the previous and next buttons, in that order.
        fun buttons() = activity.previousMask.visibility to activity.nextMask.visibility
        // At index 0 the previous button is hidden, and at the last index, 2, the next button is
        // hidden.
        assertEquals(View.GONE to View.VISIBLE, buttons())
        pick(activity, strip(activity)[2])
        assertEquals(View.VISIBLE to View.GONE, buttons())
        pick(activity, activity.previousMask)
        assertEquals("Lion.deepar", slot(activity))
        assertEquals(View.VISIBLE to View.VISIBLE, buttons())
        pick(activity, activity.previousMask)
        assertEquals("Aviators.deepar", slot(activity))
        assertEquals(View.GONE to View.VISIBLE, buttons())
        pick(activity, activity.nextMask)
        assertEquals("Lion.deepar", slot(activity))
    }

    @Test
    fun theProductsSheetPicksAnEffectIntoTheStrip() {
        val activity = startLoaded()
        activity.filterLL.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        // Lets the sheet's list lay out its children before one of them is read.
        idle()
        // The sheet lists effects in the same order as the strip, so index 1 is Lion.
        val item = sheet.productsRV.getChildAt(1)
        assertEquals("Lion", item.findViewById<TextView>(R.id.effectNameTV).text)
        pick(activity, item)
        assertFalse(sheet.isShowing)
        assertEquals("Lion.deepar", slot(activity))
        assertEquals(Color.BLACK, strip(activity)[1].currentTextColor)
    }

    @Test
    fun productsIVReloadsTheList() {
        val activity = startLoaded()
        effect("Newest")
        activity.productsIV.performClick()
        // The order is now Newest, Aviators, Lion, NoFile.
        waitUntil { strip(activity).size == 4 }
        assertEquals("Newest", strip(activity)[0].text)
        // Picks NoFile at index 3, so the reload below has to move the selection back to the first
        // item.
        pick(activity, strip(activity)[3])
        parse("DELETE", "/purge/DeepAREffects")
        effect("Only")
        activity.productsIV.performClick()
        // After a reload, the first effect (here the only one) loads and becomes the single
        // highlighted item.
        waitUntil { slot(activity) == "Only.deepar" }
        assertEquals(View.GONE, activity.noDataLayout.visibility)
        assertEquals(listOf(Color.BLACK), strip(activity).map { it.currentTextColor })
    }

    @Test
    fun thePortfolioRowBrandsTheScreen() {
        val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")
        row("ArAPortfolio", JSONObject().put("arCaption", "Pelvedor").put("arLogo", file("logo.png", png)))
        val activity = startMain().get()
        // The wait itself is the check: it times out unless both the caption and the logo appear.
        waitUntil { activity.asCaptionTV.text == "Pelvedor" && activity.asLogoIV.drawable != null }
    }
}
