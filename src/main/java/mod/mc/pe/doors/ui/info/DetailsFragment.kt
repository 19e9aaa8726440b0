package mod.mc.pe.doors.ui.info

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import mod.mc.pe.doors.R
import mod.mc.pe.doors.data.Modification
import mod.mc.pe.doors.databinding.FragmentInfoBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

// Constant used to pass the modification id as an argument of the fragment.
private const val EXTRA_MODIFICATION_ID = "modification_id"

// Constant used to match the package name of the Minecraft app
private const val MINECRAFT_PACKAGE = "com.mojang.minecraftpe"

/**
 * Fragment that shows the contents of a single modification.
 */
class DetailsFragment : Fragment() {

    /**
     * This is resolved lazily on first use. -1 is passed only when there is no arguments bundle; a
     * bundle without the key gives getInt's default, 0.
     */
    private val viewModel: InfoViewModel by viewModel {
        parametersOf(arguments?.getInt(EXTRA_MODIFICATION_ID) ?: -1)
    }

    private var _binding: FragmentInfoBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; used outside that window, `!!` throws.
     */
    private val binding: FragmentInfoBinding
        get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // false, because the fragment manager adds the returned view to the container.
        _binding = FragmentInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.favoriteButton.setOnClickListener { viewModel.toggleFavorite() }
        binding.exportButton.setOnClickListener {
            // Clicks before the modification has loaded are ignored.
            viewModel.modification.value?.let { exportModification(it) } }

        // Tied to viewLifecycleOwner, so the observer is removed at onDestroyView, before _binding
        // is cleared, and never writes to a null binding.
        viewModel.modification.observe(viewLifecycleOwner) {
            binding.titleTextView.text = it.title
            binding.descriptionTextView.text = it.description
            binding.favoriteButton.isActivated = it.isFavorite
            // Glide.with(this) ends the load with the fragment's lifecycle.
            Glide.with(this)
                    .load(it.image)
                    .transform(CenterCrop())
                    .into(binding.imageView)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view tree while the fragment itself may stay on the back stack.
        _binding = null
    }

    /**
     * Sends the intent to export the modification to the Minecraft app. If the Minecraft
     * app is not installed, it will take the user to the play store page and stay on this
     * fragment.
     */
    private fun exportModification(modification: Modification) {
        // The authority must match the FileProvider declared in the manifest, and the file must
        // lie under one of its paths, or this throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(requireContext(), "mod.mc.pe.doors.fileprovider", modification.file)
        // The explicit grant lets that package read the uri even outside the activity that the
        // intent's grant flag covers.
        requireContext().grantUriPermission(MINECRAFT_PACKAGE, uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // setFlags replaces all flags. NEW_TASK starts Minecraft in its own task.
        val intent = Intent(Intent.ACTION_VIEW)
                .setData(uri)
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_ACTIVITY_NEW_TASK)
                .setComponent(ComponentName(MINECRAFT_PACKAGE,
                        "com.mojang.minecraftpe.MainActivity"))
        // Thrown when no activity matches the explicit component, for example when Minecraft is
        // not installed.
        try {
            startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$MINECRAFT_PACKAGE")))
        }
    }

    companion object {
        /**
         * Builds a [DetailsFragment] for a given [id].
         *
         * @param id Id of the modification which details will be shown by the fragment.
         * @return A [DetailsFragment] which takes the [id] of the modification to load as an argument.
         */
        fun newInstance(id: Int): DetailsFragment {
            // Arguments survive the fragment being recreated by the system; constructor parameters
            // would not.
            val fragment = DetailsFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_MODIFICATION_ID, id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
