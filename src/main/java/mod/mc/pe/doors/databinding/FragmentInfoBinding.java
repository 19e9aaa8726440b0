// Stands in for the view binding class that Android's build generates from the layout.
package mod.mc.pe.doors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import mod.mc.pe.doors.R;

public final class FragmentInfoBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final ImageView imageView;
    public final TextView titleTextView;
    public final TextView descriptionTextView;
    public final TextView favoriteButton;
    public final Button exportButton;

    /**
     * Lookups search only this inflated tree, so sharing ids such as imageView with the list item
     * layout causes no clash.
     */
    private FragmentInfoBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        imageView = rootView.findViewById(R.id.imageView);
        titleTextView = rootView.findViewById(R.id.titleTextView);
        descriptionTextView = rootView.findViewById(R.id.descriptionTextView);
        favoriteButton = rootView.findViewById(R.id.favoriteButton);
        exportButton = rootView.findViewById(R.id.exportButton);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * The container supplies the root's layout params. attachToParent must be false under a
     * fragment, because the fragment manager adds the returned view to the container itself.
     */
    public static FragmentInfoBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return new FragmentInfoBinding(inflater.inflate(R.layout.fragment_info, container, attachToParent));
    }
}
