// Stand-in for the photo-zoom attacher that the first commit calls under its shrunk name
// a.a.a.a.d. No registry here serves that library, so this holds only the members the app calls:
// it passes a long press on the view to the listener and refreshes the view; it does no zooming.
package a.a.a.a;

import android.view.View;
import android.widget.ImageView;

public class d {
    private final ImageView view;

    public d(ImageView view) {
        this.view = view;
    }

    /** Sets the listener that a long press on the view reaches. */
    public void a(View.OnLongClickListener listener) {
        view.setOnLongClickListener(listener);
    }

    /** Refreshes the view after its picture changed. */
    public void j() {
        view.invalidate();
    }
}
