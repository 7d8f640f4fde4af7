/*
 * Captures the activity, qualifier, owner supplier and parameter supplier so that a Koin view
 * model lookup can be deferred. Each invoke performs a fresh getViewModel call. SplashActivity
 * wraps this provider in a lazy, so there the lookup runs at most once.
 */
package com.zendavex.android.v2.ui.splash;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.androidx.viewmodel.ext.android.ActivityExtKt;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves the {@link DeepLinkParser} view model for the splash screen.
 */
public final class SplashViewModelProvider extends Lambda<ViewModel> implements Function0<ViewModel> {
    final AppCompatActivity activity;
    final Qualifier qualifier;
    final Function0 ownerProvider;
    /**
     * Can be null; SplashActivity passes null here, as it does for the qualifier.
     */
    final Function0 parameters;

    public SplashViewModelProvider(AppCompatActivity activity, Qualifier qualifier,
                                   Function0 ownerProvider, Function0 parameters) {
        super(0);
        this.activity = activity;
        this.qualifier = qualifier;
        this.ownerProvider = ownerProvider;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        // The Kotlin class of DeepLinkParser is the type key for the lookup. The result is
        // returned as a plain ViewModel, so callers cast it, as getDeepLinkParser does.
        return ActivityExtKt.getViewModel(activity, qualifier, null, ownerProvider,
                Reflection.getOrCreateKotlinClass(DeepLinkParser.class), parameters);
    }
}
