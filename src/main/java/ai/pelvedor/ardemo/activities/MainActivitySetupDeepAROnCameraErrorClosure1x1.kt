package ai.pelvedor.ardemo.activities

import android.content.DialogInterface

internal object MainActivitySetupDeepAROnCameraErrorClosure1x1 : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }
}
