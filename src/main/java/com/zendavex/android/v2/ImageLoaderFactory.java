package com.zendavex.android.v2;

import com.zendavex.android.v2.util.helpers.ImageLoader;

import i.c0.c.p;
import i.c0.d.j_2;
import i.c0.d.k_2;

/**
 * Builds the ImageLoader binding with the no-argument constructor. It has no dependencies from the
 * scope.
 */
final class ImageLoaderFactory extends k_2<ImageLoader>
        implements p<l.b.b.m.a, l.b.b.j.a, ImageLoader> {
    public static final ImageLoaderFactory INSTANCE = new ImageLoaderFactory();

    ImageLoaderFactory() {
        super(2);
    }

    @Override
    public final ImageLoader E(l.b.b.m.a scope, l.b.b.j.a parameters) {
        j_2.e(scope, "$receiver");
        j_2.e(parameters, "it");
        return new ImageLoader();
    }
}
