/*
 * Shows bulletins in a RecyclerView. Each row is inflated from item_bulletin, and the inner holder
 * fills it with the title, an optional description and a formatted creation date. The adapter
 * keeps the caller's list by reference and reads it for both the count and binding, so changes to
 * that list appear only after the usual RecyclerView notify calls. A tap on the row container or
 * on the PDF badge hands the item's source URL to the delegate.
 */
package com.zendavex.android.v2.autocomplete;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.android.R;
import com.zendavex.android.v2.data.model.bulletin.BulletinResponseModel;
import com.zendavex.android.v2.util.extensions.FormatExtensionsKt;
import com.zendavex.android.v2.util.extensions.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class BulletinAdapter extends RecyclerView.Adapter<BulletinAdapter.BulletinViewHolder> {
    public interface OnBulletinClickListener {
        void onBulletinClick(String sourceUrl);
    }

    /**
     * Receives every tap; the inner holders reach it through getDelegate.
     */
    private final OnBulletinClickListener delegate;
    private final List<BulletinResponseModel> list;

    public BulletinAdapter(@NotNull OnBulletinClickListener delegate, @NotNull List<BulletinResponseModel> list) {
        super();
        this.delegate = delegate;
        this.list = list;
    }

    @NotNull
    @Override
    public BulletinAdapter.BulletinViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bulletin, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026_bulletin, parent, false)");
        return new BulletinAdapter.BulletinViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public final OnBulletinClickListener getDelegate() {
        return this.delegate;
    }

    @Override
    public void onBindViewHolder(BulletinAdapter.BulletinViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position comes from RecyclerView and stays within 0..size-1 as long as the list and the
        // notified count agree.
        BulletinResponseModel item = (BulletinResponseModel)this.list.get(position);
        holder.bind(item);
    }

    /**
     * Non-static inner class so the click handlers can call the enclosing adapter's getDelegate.
     */
    public final class BulletinViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView descriptionView;
        private final TextView dateView;
        private final ConstraintLayout containerView;
        private final View rootView;
        private final ImageView pdfBadgeView;

        public BulletinViewHolder(@NotNull View view) {
            super(view);
            rootView = view;
            titleView = (TextView)view.findViewById(R.id.tvItemBulletinTitle);
            descriptionView = (TextView)view.findViewById(R.id.tvItemBulletinDescription);
            dateView = (TextView)view.findViewById(R.id.tvItemBulletinDate);
            containerView = (ConstraintLayout)view.findViewById(R.id.clBulletinContainer);
            pdfBadgeView = view.findViewById(R.id.ivPdfBadge);

        }

        public final void bind(@NotNull BulletinResponseModel item) {
            Intrinsics.checkNotNullParameter(item, "item");
            TextView titleView = this.titleView;
            Intrinsics.checkNotNullExpressionValue(titleView, "tvItemBulletinTitle");
            titleView.setText(item.getTitle());
            String description = item.getDescription();
            // Holders are reused, so both branches set visibility: without makeVisible here, a row
            // that once had no description would stay hidden.
            if (description != null) {
                TextView descriptionView = this.descriptionView;
                Intrinsics.checkNotNullExpressionValue(descriptionView, "tvItemBulletinDescription");
                descriptionView.setText(description);
                ViewExtensionsKt.makeVisible(descriptionView);
            } else {
                TextView descriptionView = this.descriptionView;
                Intrinsics.checkNotNullExpressionValue(descriptionView, "tvItemBulletinDescription");
                ViewExtensionsKt.makeGone(descriptionView);
            }
            TextView dateView = this.dateView;
            Intrinsics.checkNotNullExpressionValue(dateView, "tvItemBulletinDate");
            // The raw UTC creation time is turned into display text by formatDocumentDate.
            dateView.setText(FormatExtensionsKt.formatDocumentDate(item.getCreatedAtUtc()));
            // Listeners are replaced on every bind and capture this item, so a recycled row
            // reports its current bulletin's URL, not an earlier one.
            this.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    getDelegate().onBulletinClick(item.getSourceUrl());
                }
            });
            // The badge repeats the container's action, giving the same URL to the delegate.
            pdfBadgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    getDelegate().onBulletinClick(item.getSourceUrl());
                }
            });
        }
    }
}
