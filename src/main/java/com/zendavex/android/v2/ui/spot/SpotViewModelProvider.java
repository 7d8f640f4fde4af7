/*
 * Deferred Koin lookup of the RelatedSpotViewModel, used as the initializer of a lazy property so
 * the view model is resolved only on first access. Each invoke asks Koin for it under the owner
 * from storeProvider, using the stored qualifier and parameters.
 */
package com.zendavex.android.v2.ui.spot;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;
import org.koin.core.qualifier.Qualifier;

public final class SpotViewModelProvider extends Lambda implements Function0 {
    @Override
    public final ViewModel invoke() {
        // The saved-state argument is a literal null, so no state bundle is ever handed to Koin
        // from here.
        return ActivityExtKt.getViewModel(this.activity, this.qualifier, null, this.storeProvider, Reflection.getOrCreateKotlinClass(RelatedSpotViewModel.class), this.parameters);
    }

    public SpotViewModelProvider(AppCompatActivity activity, Qualifier qualifier, Function0 storeProvider, Function0 parameters) {

        super(0);
        this.activity = activity;
        this.qualifier = qualifier;
        this.storeProvider = storeProvider;
        this.parameters = parameters;
    }

    final AppCompatActivity activity;
    final Qualifier qualifier;
    final Function0 storeProvider;
    final Function0 parameters;
}
