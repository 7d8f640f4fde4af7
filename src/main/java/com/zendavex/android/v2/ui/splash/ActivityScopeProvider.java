/*
 * A zero-argument function that, when invoked, wraps its activity as the Koin view model owner,
 * using the same activity for both owner arguments.
 */
package com.zendavex.android.v2.ui.splash;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import org.koin.androidx.viewmodel.ViewModelOwner;

/**
 * Supplies the view model owner for the given activity.
 */
public final class ActivityScopeProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    final AppCompatActivity activity;

    public ActivityScopeProvider(AppCompatActivity activity) {
        // The argument 0 is the function's arity and matches Function0.
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelOwner invoke() {
        return ViewModelOwner.Companion.from(activity, activity);
    }
}
