/*
 * Shows modifications in a RecyclerView and lets the user open one or toggle its favorite flag. A
 * Boolean argument set by newInstance reaches the ViewModel through Koin parameters and selects
 * either the whole list or only favorites. The adapter is created once the view exists and is fed
 * by the ViewModel's LiveData while that view lives.
 */
package mod.mc.pe.doors.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import mod.mc.pe.doors.R
import mod.mc.pe.doors.ui.info.DetailsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Bundle key shared by newInstance and the ViewModel setup; both must use it for the filter to
 * arrive.
 */
private const val EXTRA_FAVORITE = "is_favorite"

/**
 * Fragment that lists all modifications, or only the favorite ones.
 */
class ModificationsFragment : Fragment() {

    private val viewModel: ModificationsViewModel by viewModel {
        // Without arguments this falls back to false, which lists every modification.
        parametersOf(arguments?.getBoolean(EXTRA_FAVORITE) ?: false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_modifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opening details replaces the content of R.id.container in the parent manager and adds
        // the step to the back stack, so Back returns to this list.
        val adapter = ModificationsAdapter(
            onItemClickListener = {
                parentFragmentManager.beginTransaction()
                    .replace(R.id.container, DetailsFragment.newInstance(it.id))
                    .addToBackStack(null)
                    .commit()
            },
            onFavoriteClickListener = { viewModel.toggleFavorite(it) }
        )
        (view as RecyclerView).adapter = adapter

        // Observing with viewLifecycleOwner stops updates when the view is destroyed. A recreated
        // view gets the latest list again when it starts observing.
        viewModel.modifications.observe(viewLifecycleOwner) { adapter.setModifications(it) }
    }

    companion object {
        fun newInstance(isFavorites: Boolean): ModificationsFragment {
            val fragment = ModificationsFragment()
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_FAVORITE, isFavorites)
            fragment.arguments = bundle
            return fragment
        }
    }
}
