/*
 * Shows category chips for a filter bar and reports taps back to a CategoryActionListener supplied
 * by the host. getItemViewType returns a layout resource id, which onCreateViewHolder then uses to
 * inflate either an option holder or a manual holder, and onBindViewHolder dispatches by holder
 * class. The list is held by reference and replaced wholesale through updateCategories. Option
 * rows react to taps only when their text equals one of two string resources, "more tags" or
 * "unselect all". Manual rows report removal through a close icon.
 */
package com.zendavex.android.v2.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.android.R;
import com.zendavex.android.v2.data.model.categories.CategoryModel;
import com.zendavex.android.v2.util.extensions.ActivityContextExtensionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CategoryFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps the caller's list reference as is; the delegate receives every tap that the holders
     * report.
     */
    public CategoryFilterAdapter(CategoryFilterAdapter.CategoryActionListener delegate,
        Context context, List<CategoryModel> categories) {
        this.delegate = delegate;
        this.context = context;
        this.categories = categories;
    }

    /**
     * No diff is computed, so every visible row is rebound after the swap.
     */
    public final void updateCategories(List<CategoryModel> categories) {
        this.categories = categories;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because && binds tighter than ||, isOption forces the option layout regardless of
        // checked state; for example, checked=true with isOption=false gives the manual layout,
        // checked=true with isOption=true gives the option layout, and an unchecked non-option
        // item also gives the option layout.
        return !this.categories.get(position)
            .isCheckedFromAutocomplete()
            && !this.categories.get(position).isChecked()
            || this.categories.get(position).isOption()
            ? R.layout.item_category_option
            : R.layout.item_category_manual;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holder classes correspond one-to-one with the layouts chosen in getItemViewType, so a
        // holder of neither class is left unbound.
        if (holder instanceof CategoryFilterAdapter.ManualViewHolder) {
            ((CategoryFilterAdapter.ManualViewHolder) holder)
                .bind(this.categories.get(position));
        } else if (holder instanceof CategoryFilterAdapter.OptionViewHolder) {
            ((CategoryFilterAdapter.OptionViewHolder) holder)
                .bind(this.categories.get(position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the manual layout id falls back to an option holder.
        return viewType != R.layout.item_category_manual
            ? new CategoryFilterAdapter.OptionViewHolder(
            ActivityContextExtensionsKt
                .inflateView(this.context, R.layout.item_category_option, parent, false))
            : new CategoryFilterAdapter.ManualViewHolder(
                ActivityContextExtensionsKt
                    .inflateView(this.context, R.layout.item_category_manual,
                        parent, false));
    }

    private final CategoryFilterAdapter.CategoryActionListener delegate;
    private List<CategoryModel> categories;
    private final Context context;

    /**
     * Implemented by the hosting screen. The adapter itself never changes its list in response to
     * these callbacks.
     */
    public interface CategoryActionListener {
        void onCategoriesSelected(List<CategoryModel> categories);

        void onCategoryRemoved(CategoryModel category);

        void onMoreTagsClicked();
    }


    public final class OptionViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final ConstraintLayout container;

        public OptionViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tvCategoryNamePagerOptions);
            this.container = (ConstraintLayout) view.findViewById(R.id.clCategoryOptionsContainer);
        }

        public final void bind(CategoryModel categoryOption) {
            // Special option rows are recognized by comparing their displayed name with the
            // localized string. For names matching neither string, bind sets no click listener.
            if (Objects.equals(categoryOption.getName(), CategoryFilterAdapter.this.context.getString(R.string.option_more_tags))) {
                this.nameView.setText(categoryOption.getName());
                this.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        delegate.onMoreTagsClicked();
                    }
                });
            } else if (Objects.equals(categoryOption.getName(), CategoryFilterAdapter.this.context.getString(R.string.option_unselect_all))) {
                this.nameView.setText(categoryOption.getName());
                this.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The list is read when the click happens, not at bind time, so it
                        // reflects any updateCategories call made since.
                        CategoryFilterAdapter.CategoryActionListener listener = delegate;
                        List<CategoryModel> selected = new ArrayList<>();

                        for (CategoryModel category : CategoryFilterAdapter.this.categories) {
                            // An item counts as selected if it was checked manually or from
                            // autocomplete. If none qualify, the listener receives an empty list.
                            if (category.isChecked() || category.isCheckedFromAutocomplete()) {
                                selected.add(category);
                            }
                        }

                        listener.onCategoriesSelected(selected);
                    }
                });
            }

        }
    }

    public final class ManualViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final ImageView closeView;

        public ManualViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tvCategoryNamePagerManual);
            this.closeView = (ImageView) view.findViewById(R.id.ivCloseCategory);
        }

        /**
         * Sets only the name and the close action; this layout is used for checked items that are
         * not options.
         */
        public final void bind(CategoryModel category) {
            this.nameView.setText(category.getName());
            this.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Passes the bound category object; the row stays until the host supplies a
                    // new list through updateCategories.
                    delegate.onCategoryRemoved(category);
                }
            });
        }
    }
}
