/*
 * Base activity that requests only the permissions from a list that are not yet granted, then
 * reports the outcome to a callback. checkMultiplePermissions stores the request code, message and
 * callback. onRequestPermissionsResult answers only a result that carries that code, and shows the
 * message as a toast when anything is denied. Only one request is tracked at a time, so a second
 * call replaces the first one's code and callback.
 */
package ai.pelvedor.ardemo.activities

import android.content.pm.PackageManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

interface MultiplePermissionsCallback {
    fun onAllPermissionsGranted()
    fun onPermissionsDenied(deniedPermissions: List<String?>)
}

open class PermissionsActivity : AppCompatActivity() {
    private var permissionsRequestCode = 0
    private var permissionsMessage = ""
    private var permissionsCallback: MultiplePermissionsCallback? = null

    fun checkMultiplePermissions(
        permissions: List<String>,
        message: String,
        requestCode: Int,
        callback: MultiplePermissionsCallback
    ) {
        val missing = permissions.filter {
            ActivityCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        // With nothing missing, the callback runs at once and synchronously, and no stored state
        // changes.
        if (missing.isEmpty()) {
            callback.onAllPermissionsGranted()
            return
        }
        permissionsRequestCode = requestCode
        permissionsMessage = message
        permissionsCallback = callback
        ActivityCompat.requestPermissions(this, missing.toTypedArray(), requestCode)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val callback = permissionsCallback
        if (requestCode != permissionsRequestCode || callback == null) return
        // A missing grant result counts as denied. Results [0, -1, 0] for camera, storage and
        // audio give [storage], and an empty result array denies every permission.
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) {
            callback.onAllPermissionsGranted()
        } else {
            Toast.makeText(this, permissionsMessage, Toast.LENGTH_LONG).show()
            callback.onPermissionsDenied(denied)
        }
    }
}
