package com.zendavex.android.v2.autocomplete;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base holder for the contents of the [RecyclerView.ViewHolder] class.
 *
 * @param view The view that powers the viewholder holding the respective contents.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Only reachable through the marker constructor below.
     */
    private BaseViewHolder(View view) {
        super(view);
    }

    // Entry point for subclasses, which cannot reach the private constructor.
    public BaseViewHolder(View view, DefaultConstructorMarker marker) {
        this(view);
    }
}
