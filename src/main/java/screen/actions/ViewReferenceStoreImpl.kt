/*
 * Keeps weak view references so tracked views can still be collected. getReferences returns the
 * live list, and removeCleared prunes the entries whose views are gone.
 */
package screen.actions

import android.view.View
import java.lang.ref.WeakReference

class ViewReferenceStoreImpl: ViewReferenceStore {

    private val references = ArrayList<WeakReference<View>>()

    override fun addReference(reference: WeakReference<View>) {
        references.add(reference)
    }

    override fun getReferences(): ArrayList<WeakReference<View>> = references

    override fun removeCleared() {
        // Collected first so the list is not modified while it is iterated
        val referencesToRemove = ArrayList<WeakReference<View>>()
        for (reference in references) {
            if(reference.get() == null) {
                referencesToRemove.add(reference)
            }
        }
        for (reference in referencesToRemove) {
            // Matching is by identity, because WeakReference keeps Object equality, so a reference
            // added twice is listed twice and removed twice.
            references.remove(reference)
        }
    }

}
