/*
 * Feeds a ViewPager with image pages. Each page is inflated from pager_item, and its ivSpot image
 * is loaded through Coil: from a URL when the list has entries, or from the default preview
 * drawable when it is empty. instantiateItem adds the page to the container and returns the view
 * itself as the page key, which isViewFromObject compares against and destroyItem later removes.
 */
package com.zendavex.android.v2.autocomplete;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import coil.Coil;
import coil.ImageLoader;
import coil.request.LoadRequestBuilder;

import com.zendavex.android.R;
import com.zendavex.android.v2.util.extensions.ActivityContextExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * width and height are passed to Coil as the requested size for URL images; the default
     * drawable is loaded without them.
     */
    private final int width;
    private final int height;
    private final List<String> images;

    public ImagePagerAdapter(@NotNull Context context, int width, int height, @NotNull List<String> images) {
        super();
        this.context = context;
        this.width = width;
        this.height = height;
        this.images = images;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object obj) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(obj, "obj");
        // The key is the view returned by instantiateItem, so this cast requires pager_item's root
        // to be a LinearLayout.
        container.removeView((LinearLayout)obj);
    }

    @Override
    public int getCount() {
        // An empty list still yields one page for the placeholder image; for example, 0 URLs give
        // 1 page and 3 URLs give 3.
        return this.images.isEmpty() ? 1 : this.images.size();
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        View view = ActivityContextExtensionsKt.inflateView(this.context, R.layout.pager_item, container, false);
        ImageView imageView = view.findViewById(R.id.ivSpot);
        if (!this.images.isEmpty()) {
            // URL images are fitted whole inside the view, while the placeholder below is cropped
            // to fill it.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String imageUrl = images.get(position);
            ImageLoader loader = Coil.loader();
            Context context = imageView.getContext();
            Intrinsics.checkNotNull(context, "context");

            LoadRequestBuilder request = new LoadRequestBuilder(context, loader.getDefaults());
            request.data(imageUrl);
            request.target(imageView);
            request.size(
                    width,
                    height
            );
            loader.load(request.build());
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader loader = Coil.loader();
            Context context = imageView.getContext();
            Intrinsics.checkNotNull(context, "context");
            LoadRequestBuilder request = new LoadRequestBuilder(context, loader.getDefaults());
            request.data(R.drawable.default_spot_preview_image);
            request.target(imageView);
            loader.load(request.build());
        }

        // The page is inflated unattached and added here, since the pager expects instantiateItem
        // to add it.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(obj, "obj");
        return Intrinsics.areEqual(view, obj);
    }
}
