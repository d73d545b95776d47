/*
 * Contract for holding weak view references and pruning those whose views were collected.
 */
package screen.actions

import android.view.View
import java.lang.ref.WeakReference

interface ViewReferenceStore {
    fun getReferences(): ArrayList<WeakReference<View>>
    fun addReference(reference: WeakReference<View>)
    fun removeCleared()
}
