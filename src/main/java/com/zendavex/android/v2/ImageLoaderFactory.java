package com.zendavex.android.v2;

import com.zendavex.android.v2.util.helpers.ImageLoader;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the ImageLoader binding with the no-argument constructor. It has no dependencies from the
 * scope.
 */
final class ImageLoaderFactory extends Lambda<ImageLoader>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ImageLoader> {
    public static final ImageLoaderFactory INSTANCE = new ImageLoaderFactory();

    ImageLoaderFactory() {
        super(2);
    }

    @Override
    public final ImageLoader invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new ImageLoader();
    }
}
