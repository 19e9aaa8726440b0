/*
 * Hosts one list fragment at a time and swaps it when either tab is clicked, showing all
 * modifications or only favorites and marking the chosen tab as activated.
 */
package mod.mc.pe.doors.ui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import mod.mc.pe.doors.R
import mod.mc.pe.doors.databinding.ActivityMainBinding
import mod.mc.pe.doors.ui.main.ModificationsFragment

/**
 * Activity that switches between the list of all modifications and the favorites.
 */
class paper : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // Starts on the full list; this also runs when the activity is recreated.
        navigate(false)

        binding.mapsTextView.setOnClickListener { navigate(false) }
        binding.favoritesTextView.setOnClickListener { navigate(true) }
    }

    /*
    Fragment navigation brute force method.
    */
    private fun navigate(isFavorites: Boolean) {
        val fragmentManager = supportFragmentManager
        // Removes the top back-stack entry, if there is one, before the container is replaced.
        fragmentManager.popBackStack()
        fragmentManager.beginTransaction()
                .replace(R.id.container, ModificationsFragment.newInstance(isFavorites))
                .commit()
        // Exactly one tab is activated, matching the fragment just shown.
        binding.mapsTextView.isActivated = !isFavorites
        binding.favoritesTextView.isActivated = isFavorites
    }
}
