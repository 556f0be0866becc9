package renvevia.compress;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Glide target for the compressed preview. previewHelper.update() is called only after the superclass
 * has put the new drawable on the view.
 */
class PreviewTarget extends GlideDrawableImageViewTarget {
    final MainActivity activity;

    PreviewTarget(MainActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        super.onResourceReady(resource, animation);
        activity.previewHelper.update();
    }
}
