package fr.belsavel.belsavel.app.ui.screens.favoriteusers.favoriteusermatches

import android.os.Bundle
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class FavoriteUserMatchesActivity : BaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.favoriteUserMatches)

        // Extract userId from intent
        val userId = intent.getStringExtra("extra_user_id")!!

        // Load the fragment if this is the first time the activity is created
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, FavoriteUserMatchesFragment.newInstance(userId))
                .commit()
        }
    }
}
