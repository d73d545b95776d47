/*
 * TutorialName.values() feeds both the adapter rows and the click handler, so a row's position
 * indexes the same entry; the chosen one travels as the parcelable "tutorial_name" extra.
 */
package fr.belsavel.belsavel.app.ui.screens.help.tutoriallist

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import fr.belsavel.belsavel.app.ui.screens.help.tutorials.TutorialActivity
import tutorial.TutorialName

/** Lists every tutorial by its title; a tap opens it in TutorialActivity. */
class TutorialListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.tuto_list_title)
        val tutorials = TutorialName.values()
        val list = ListView(this)
        list.id = R.id.tutorial_list
        // Rows follow values() order, e.g. position 2 shows and opens the third entry.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, tutorials.map { getString(it.title) })
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(this, TutorialActivity::class.java)
                .putExtra("tutorial_name", tutorials[position] as Parcelable))
        }
        // The list joins the base layout's container view; without that view, !! throws.
        findViewById<ViewGroup>(R.id.container)!!.addView(list)
    }
}
