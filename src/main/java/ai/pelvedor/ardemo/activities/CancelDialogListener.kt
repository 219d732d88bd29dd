/*
 * Single shared dialog click handler that cancels whichever dialog was clicked, whatever the
 * button index.
 */
package ai.pelvedor.ardemo.activities

import android.content.DialogInterface

internal object CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }
}
