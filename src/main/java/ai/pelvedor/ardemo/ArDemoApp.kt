/*
 * Initialises the Parse SDK when the application is created, before any activity runs, with its
 * application id, client key and server taken from string resources.
 */
package ai.pelvedor.ardemo

import android.app.Application
import com.parse.Parse

class ArDemoApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Parse.initialize(
            Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build()
        )
    }
}
