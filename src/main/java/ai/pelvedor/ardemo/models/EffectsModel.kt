/*
 * Holds one effect's list position, name, description, optional input stream and optional icon
 * string.
 */
package ai.pelvedor.ardemo.models

import java.io.InputStream

class EffectsModel {
    var effectPosition = 0
    var effectName = ""
    var effectDescription = ""
    var effectFile: InputStream? = null
    var effectIcon: String? = ""
}
