/*
 * Shows a sectioned checklist of categories, where title rows head runs of TAG rows and each tag
 * row has a checkbox and a listing count. Selection state lives in the isChecked and
 * isCheckedFromAutocomplete flags of the CategoryModel objects in the items list. The adapter
 * mutates these flags directly, and getCategories hands that same list back so the caller can read
 * the result. Sections are positional: a title owns the TAG items that follow it, up to the first
 * item of another type. Every checkbox change or title action calls notifyDataSetChanged, so title
 * buttons are recomputed from the current flags on rebind.
 */
package com.zendavex.android.v2.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zendavex.android.R;
import com.zendavex.android.v2.ViewIds;
import com.zendavex.android.v2.data.model.categories.CategoryModel;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel;
import com.zendavex.android.v2.model.menu.LabelKind;
import com.zendavex.android.v2.util.extensions.ActivityContextExtensionsKt;
import com.zendavex.android.v2.util.extensions.CategoryListKt;
import com.zendavex.android.v2.util.extensions.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Per-category listing counts, matched to items by id when a category row is bound.
     */
    private final ArrayList<SpotModel.Listings> listings;
    private final ArrayList<CategoryModel> items;

    public CategoryListAdapter(
        Context context,
        ArrayList<CategoryModel> items,
        ArrayList<SpotModel.Listings> listings) {
        super();
        this.context = context;
        this.items = items;
        this.listings = listings;
    }


    public final ArrayList<CategoryModel> getCategories() { return this.items; }

    /**
     * Leaves every item with both flags false, then redraws so checkboxes and title buttons
     * follow.
     */
    public final void clearSelection() {
        ArrayList<CategoryModel> categories = this.getCategories();

        CategoryModel category;
        // The loop's update clause clears the autocomplete flag after the body clears the checked
        // flag, so both run once per item.
        for (Iterator<CategoryModel> iterator = categories.iterator(); iterator.hasNext(); category.setCheckedFromAutocomplete(false)) {
            category = iterator.next();
            category.setChecked(false);
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView consults this only when stable ids are enabled on the adapter.
        return this.items.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Only TITLE items get the header layout; every other type, including TAG, uses the
        // checkbox row layout.
        switch (this.items.get(position).getType()) {
            case TITLE:
                viewType = R.layout.item_categories_title;
                break;
            default:
                viewType = R.layout.item_categories;
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategoryListAdapter.TitleViewHolder) {
            CategoryModel titleItem = this.items.get(position);
            ((CategoryListAdapter.TitleViewHolder) holder).bind(titleItem);
        } else if (holder instanceof CategoryListAdapter.CategoryViewHolder) {
            CategoryModel categoryItem = this.items.get(position);
            ((CategoryListAdapter.CategoryViewHolder) holder).bind(categoryItem);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than the title layout id becomes a category row.
        return viewType != R.layout.item_categories_title ?
            new CategoryListAdapter.CategoryViewHolder(ActivityContextExtensionsKt
                .inflateView(this.context,
                    R.layout.item_categories, parent, false))
            : new CategoryListAdapter.TitleViewHolder(
                ActivityContextExtensionsKt
                    .inflateView(this.context, R.layout.item_categories_title,
                        parent, false));
    }

    public final class TitleViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView selectView;
        private final TextView unselectView;

        public TitleViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(ViewIds.tvCategoryTitle);
            this.selectView = (TextView) view.findViewById(ViewIds.ivSelect);
            this.unselectView = (TextView) view.findViewById(ViewIds.ivUnselect);
        }

        public final void bind(CategoryModel item) {
            this.titleView.setText(item.getName());
            List<CategoryModel> selectedTags = new ArrayList<>();
            // The position comes from the holder. If it were NO_POSITION (-1), the scan below
            // would start at index 0.
            int position = this.getAdapterPosition();
            int size = CategoryListAdapter.this.items.size();

            // Collects the tag rows that directly follow this title
            for (int i = position + 1; i < size && CategoryListAdapter.this.items
                .get(i).getType() == LabelKind.TAG; ++i) {
                CategoryModel tag = CategoryListAdapter.this.items.get(i);
                selectedTags.add(tag);
            }

            // True when every tag under this title is checked; false when there are none
            boolean allChecked;
            // For a title at index 0 with tags at 1 to 3, where tag 2 is neither checked nor
            // autocomplete-checked, the scan stops at tag 2 and allChecked becomes false.
            allTagsChecked: {
                if (!selectedTags.isEmpty()) {
                    Iterator<CategoryModel> iterator = selectedTags.iterator();

                    while (iterator.hasNext()) {
                        CategoryModel tagItem = iterator.next();
                        if (!tagItem.isChecked() && !tagItem.isCheckedFromAutocomplete()) {
                            allChecked = false;
                            break allTagsChecked;
                        }
                    }

                    allChecked = true;
                } else {
                    allChecked = false;
                }
            }

            // Three states: all tags checked shows only "unselect"; no tags hides both buttons;
            // otherwise only "select" is shown.
            if (allChecked) {
                ViewExtensionsKt.makeGone(this.selectView);

                ViewExtensionsKt.makeVisible(this.unselectView);

            } else if (selectedTags.isEmpty()) {

                ViewExtensionsKt.makeGone(this.unselectView);

                ViewExtensionsKt.makeGone(this.selectView);

            } else {
                ViewExtensionsKt.makeGone(this.unselectView);

                ViewExtensionsKt.makeVisible(this.selectView);


            }
            // Starts at the first row after this title and passes true, then rebinds all rows. The
            // buttons are swapped right away so the tapped view changes even before the rebind
            // recomputes them.
            this.selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    CategoryListKt.setTagsChecked(CategoryListAdapter.this.getCategories(), getAdapterPosition() + 1, true);
                    CategoryListAdapter.this.notifyDataSetChanged();

                    ViewExtensionsKt.makeGone(it);
                    ViewExtensionsKt.makeVisible(CategoryListAdapter.TitleViewHolder.this.unselectView);
                }
            });
            // Mirrors the select handler, passing false for the same starting row.
            this.unselectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    CategoryListKt.setTagsChecked(CategoryListAdapter.this.getCategories(), getAdapterPosition() + 1, false);
                    CategoryListAdapter.this.notifyDataSetChanged();

                    ViewExtensionsKt.makeGone(it);
                    ViewExtensionsKt.makeVisible(CategoryListAdapter.TitleViewHolder.this.selectView);
                }
            });
        }
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout container;
        private final MaterialCheckBox checkBox;
        private final TextView nameView;
        private final TextView listingsView;

        public CategoryViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(ViewIds.tvCategory);
            this.container = (ConstraintLayout) view.findViewById(ViewIds.clCategoryContainer);
            this.checkBox = (MaterialCheckBox) view.findViewById(ViewIds.cbCategory);
            this.listingsView = (TextView) view.findViewById(ViewIds.tvCategoryListings);
        }

        public final void bind(CategoryModel item) {
            // Detaching first keeps setChecked on a recycled row from firing the previous item's
            // listener and changing the wrong model.
            this.checkBox.setOnCheckedChangeListener(null);
            // The box is shown checked if either selection flag is set.
            this.checkBox.setChecked(item.isChecked() || item.isCheckedFromAutocomplete());
            this.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Tapping the row toggles the box, which goes through the checked-change
                    // listener, so row taps and box taps update the model the same way.
                    MaterialCheckBox box = CategoryListAdapter.CategoryViewHolder.this.checkBox;
                    box.setChecked(!box.isChecked());
                }
            });
            this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A manual change always clears the autocomplete flag, so afterwards only
                    // isChecked carries this item's state.
                    item.setChecked(isChecked);
                    item.setCheckedFromAutocomplete(false);
                    // A full redraw is needed because the title row of this section must recompute
                    // its select/unselect buttons.
                    CategoryListAdapter.this.notifyDataSetChanged();

                }
            });
            this.nameView.setText(item.getName());
            // Linear search for the first listing whose id equals the item id narrowed to int.
            Iterator<SpotModel.Listings> iterator = CategoryListAdapter.this.listings.iterator();

            SpotModel.Listings found;
            while (true) {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }

                SpotModel.Listings listing = iterator.next();
                if (listing.getId() == (int) item.getId()) {
                    found = listing;
                    break;
                }
            }
            String listingsCount;
            if (found != null) {
                listingsCount = String.valueOf(found.getListings());
            } else {
                // Categories with no matching listing show a count of zero.
                listingsCount = "0";
            }
            this.listingsView.setText(listingsCount);
        }
    }

}
