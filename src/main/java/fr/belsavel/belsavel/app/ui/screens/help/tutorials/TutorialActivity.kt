/*
 * Reads the tutorial and an optional role from the intent, then pages through the tutorial's
 * screens in a ViewPager2 whose FragmentStateAdapter builds one page fragment per screen on
 * demand.
 */
package fr.belsavel.belsavel.app.ui.screens.help.tutorials

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.model.ride.RideBean
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import tutorial.TutorialName

/**
 * Shows the tutorial named by the "tutorial_name" extra, one swipeable TutorialPageFragment a
 * screen, each in the "extra_role" version when the screen has one.
 */
class TutorialActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tutorialName = IntentCompat.getParcelableExtra(intent, "tutorial_name", TutorialName::class.java)
        // Without a tutorial there is nothing to page, so the activity closes before any view is
        // added.
        if (tutorialName == null) {
            finish()
            return
        }
        // Null when the caller passed no role; each screen's roleFor then gets null.
        val role = IntentCompat.getParcelableExtra(intent, "extra_role", RideBean.RideRole::class.java)
        setTitle(tutorialName.title)
        val pager = ViewPager2(this)
        pager.id = R.id.tutorial_pager
        pager.adapter = object : FragmentStateAdapter(this) {
            // One page per screen, e.g. three screens give pages 0 to 2.
            override fun getItemCount() = tutorialName.screens.size
            override fun createFragment(position: Int): Fragment {
                val screen = tutorialName.screens[position]
                return TutorialPageFragment.newInstance(screen, screen.roleFor(role))
            }
        }
        findViewById<ViewGroup>(R.id.container)!!.addView(pager)
    }
}
