/*
 * Launch screen that gates entry to MainActivity on camera, storage-write and audio-record
 * permissions. onCreate checks them at once; if any is missing it requests all three, and
 * onRequestPermissionsResult either continues or shows a blocking dialog. The dialog can retry the
 * check or close the app. Once permission is settled, MainActivity opens after a fixed delay and
 * the splash finishes.
 */
package ai.pelvedor.ardemo.activities

import ai.pelvedor.ardemo.R

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        checkLocalPermission()

    }

    private fun startMainActivity() {
        // Posts to the current thread's looper after 3000 ms; finish() removes the splash so back
        // from MainActivity does not return here.
        Handler().postDelayed({
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }, 3000)
    }

    /**
     * All three must be granted to continue; if even one is missing, all three are requested again
     * together under request code 102.
     */
    private fun checkLocalPermission() {

        // Verify required permissions
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startMainActivity()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
                ),
                102
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A result for any other request code counts as granted, and so does an empty grantResults
        // array, because all() is true on an empty collection.
        val granted = requestCode != 102 || grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (granted) {
            startMainActivity()
        } else {
            showPermissionsError()
        }
    }

    private fun showPermissionsError() {


        val builder = AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(getString(R.string.app_name))
            .setMessage("You need to provide permissions in order to proceed!")
            .setPositiveButton(
                "Proceed"
            ) { dialog, _ ->
                dialog.dismiss()
                // Retrying re-runs the full check, so the dialog can reappear as many times as the
                // user keeps declining.
                checkLocalPermission()
            }
            .setNegativeButton("Exit") { dialog, _ ->
                dialog.dismiss()
                finish()
            }
        builder.show()
    }

    /**
     * The empty body swallows back presses, so the splash cannot be left during the delay or the
     * permission flow.
     */
    override fun onBackPressed() {

    }

}
