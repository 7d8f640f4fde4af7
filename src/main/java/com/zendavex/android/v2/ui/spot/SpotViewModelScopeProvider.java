/*
 * Supplies Koin with the owner of the spot view model: each invoke wraps the held activity as a
 * ViewModelOwner, passing it twice, as the store owner and as the saved-state registry owner.
 */
package com.zendavex.android.v2.ui.spot;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class SpotViewModelScopeProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final AppCompatActivity activity;

    public SpotViewModelScopeProvider(AppCompatActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelOwner invoke() {
        return ViewModelOwner.Companion.from(this.activity, this.activity);
    }

}
