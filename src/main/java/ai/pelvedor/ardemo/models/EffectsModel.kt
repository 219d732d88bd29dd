package ai.pelvedor.ardemo.models

import java.io.InputStream

class EffectsModel {
    var EffectPoistion = 0
    var EffectName = ""
    var EffectDescription = ""
    var EffectFile: InputStream? = null
    var EffectIcon: String? = ""
}
