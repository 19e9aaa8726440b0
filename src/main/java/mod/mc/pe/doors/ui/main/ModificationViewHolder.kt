/*
 * Shows one modification in a list row: it loads the picture cropped and rounded, fills in the
 * title and description, and shows and reports the favorite flag. Both click handlers come in
 * through the constructor, so the holder only forwards the bound item and leaves the response to
 * whoever created it.
 */
package mod.mc.pe.doors.ui.main

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mod.mc.pe.doors.R
import mod.mc.pe.doors.data.Modification
import mod.mc.pe.doors.databinding.ItemModificationBinding

class ModificationViewHolder(
    private val binding: ItemModificationBinding,
    private val onItemClickListener: (modification: Modification) -> Unit,
    private val onFavoriteClickListener: (modification: Modification) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val context: Context = itemView.context

    fun onBind(modification: Modification) {
        // The dimension is read in pixels, so the corner radius scales with screen density.
        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.image_corner_radius)

        // The application context ties the request to the app's lifecycle rather than the
        // screen's. Skipping the disk cache means each bind reloads the image from its source.
        Glide.with(context.applicationContext)
            .load(modification.image)
            .transform(
                CenterCrop(),
                RoundedCornersTransformation(cornerRadius, 0)
            )
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.imageView)

        binding.titleTextView.text = modification.title

        binding.descriptionTextView.text = modification.description

        // This is set on every bind because holders are reused, so a recycled row never keeps the
        // previous item's favorite state.
        binding.favoriteButton.isActivated = modification.isFavorite
        // Each lambda captures this bind's item, so a click reports what the row currently shows.
        binding.favoriteButton.setOnClickListener {
            onFavoriteClickListener.invoke(modification)
        }

        itemView.setOnClickListener {
            onItemClickListener.invoke(modification)
        }
    }
}
