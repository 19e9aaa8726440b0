// Stands in for the view binding class that Android's build generates from the layout.
package mod.mc.pe.doors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mod.mc.pe.doors.R;

public final class ItemModificationBinding {
    private final View rootView;
    public final ImageView imageView;
    public final TextView titleTextView;
    public final TextView descriptionTextView;
    public final TextView favoriteButton;

    /**
     * Ids match those in fragment_info, but each lookup stays within this row's root.
     */
    private ItemModificationBinding(View rootView) {
        this.rootView = rootView;
        imageView = rootView.findViewById(R.id.imageView);
        titleTextView = rootView.findViewById(R.id.titleTextView);
        descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
        favoriteButton = rootView.findViewById(R.id.favoriteButton);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Under a RecyclerView, attachToParent must be false: RecyclerView attaches item views itself
     * and rejects a view that already has a parent.
     */
    public static ItemModificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemModificationBinding(inflater.inflate(R.layout.item_modification, parent, attachToParent));
    }
}
