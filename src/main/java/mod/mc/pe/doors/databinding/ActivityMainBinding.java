// Stands in for the view binding class that Android's build generates from the layout.
package mod.mc.pe.doors.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import mod.mc.pe.doors.R;

public final class ActivityMainBinding {
    private final View rootView;
    public final TextView mapsTextView;
    public final TextView favoritesTextView;

    private ActivityMainBinding(View rootView) {
        this.rootView = rootView;
        // findViewById gives null when the layout lacks an id, and nothing here checks for it.
        mapsTextView = rootView.findViewById(R.id.mapsTextView);
        favoritesTextView = rootView.findViewById(R.id.favoritesTextView);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent the root's layout params are not applied; the view gets its size only
        // once the caller sets it as content.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}
