package com.zendavex.android.v2.ui.splash;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Supplies the view model owner for the given activity.
 */
public final class ActivityScopeProvider extends Lambda<l.b.a.b.a> implements Function0<l.b.a.b.a> {
    final AppCompatActivity activity;

    /**
     * Only stores the activity; the lookup is deferred to invoke(), so nothing is resolved at
     * construction.
     */
    public ActivityScopeProvider(AppCompatActivity activity) {
        // Arity 0, matching Function0.
        super(0);
        this.activity = activity;
    }

    @Override
    public final l.b.a.b.a invoke() {
        return l.b.a.b.a.b.a(activity);
    }
}
