package app.ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import fr.belsavel.belsavel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    /** Every built binding inflates its layout: bind throws where a view is missing or of another type. */
    @Test
    fun everyBindingInflatesItsLayout() {
        val dir = File(RecyclerListBinding::class.java.getResource("RecyclerListBinding.class")!!.toURI()).parentFile!!
        val bindings = dir.list()!!.filter { it.endsWith(".class") }
            .map { Class.forName("app.ui.binding." + it.removeSuffix(".class")) }
            .filter { c -> c.methods.any { it.name == "inflate" && it.parameterCount == 3 } }
        assertTrue(bindings.isNotEmpty())
        val failures = bindings.mapNotNull { type ->
            runCatching { inflate(type) }.exceptionOrNull()?.let { type.name + ": " + generateSequence(it) { e -> e.cause }.last() }
        }.filterNot { it.contains("Hilt view") } // a layout holding a Hilt view inflates only in its screen
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }

    /** Inflates through the binding's own inflate, attached, and checks that its root is the view it names. */
    private fun inflate(type: Class<*>) {
        val parent = FrameLayout(context)
        val binding = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java,
            Boolean::class.javaPrimitiveType).invoke(null, inflater, parent, true)
        val getRoot = type.methods.first { it.name == "getRoot" || it.name == "getRootView" }
        val root = getRoot.invoke(binding)
        assertSame(type.name, parent.getChildAt(0), root)
        assertTrue(type.name, getRoot.returnType.isInstance(root))
    }

    /** A numbered id keeps its value, and a missing view is named in the error. */
    @Test
    fun numbersKeepTheirResourcesAndMissingViewsAreNamed() {
        assertEquals(2131558891, R.layout.transit_line_item)
        assertEquals(2131363642, R.id.transitLine)
        val error = runCatching { RecyclerListBinding.bind(LinearLayout(context)) }.exceptionOrNull()
        assertEquals("Missing required view with ID: fr.belsavel.belsavel:id/recycler_view", error?.message)
    }
}
