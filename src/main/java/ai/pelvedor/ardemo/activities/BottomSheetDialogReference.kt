/*
 * Exposes MainActivity's bottomSheetDialog property as a mutable property reference bound to one
 * activity instance. get and set read and write that property on the receiver, and name, owner and
 * signature report its Kotlin name, declaring class and JVM getter descriptor.
 */
package ai.pelvedor.ardemo.activities

import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class BottomSheetDialogReference(receiver: MainActivity) :
    MutablePropertyReference0(receiver) {
    override fun get(): Any? {
        return (receiver as MainActivity).bottomSheetDialog
    }

    /**
     * The cast throws if the value is not a BottomSheetDialog, so the property is never left
     * holding any other type.
     */
    override fun set(value: Any?) {
        (receiver as MainActivity).bottomSheetDialog = value as BottomSheetDialog
    }

    override val name: String get() {
        return "bottomSheetDialog"
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(
            MainActivity::class.java
        )
    }

    override fun getSignature(): String {
        return "getBottomSheetDialog()Lcom/google/android/material/bottomsheet/BottomSheetDialog;"
    }
}
