package com.zendavex.android.v2.ui.spot;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the scope for the map view model. A new scope is built from the activity on each call.
 */
public final class ActivityScopeProvider extends Lambda<l.b.a.b.a> implements Function0<l.b.a.b.a> {
    final AppCompatActivity activity;

    public ActivityScopeProvider(AppCompatActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final l.b.a.b.a invoke() {
        return l.b.a.b.a.b.a(this.activity);
    }

}
