/*
 * Shows a list of favourite spots as rows with a name, cover image, rating, category and a removed
 * state, and lets the user open or remove each one. The adapter holds the list it is given by
 * reference, and FavoriteViewHolder.bind reads and changes that same list when a remove button is
 * tapped. A row tap reports the spot's id and name through onItemClick. A remove tap drops the
 * item from the list, reports its id through onClick and redraws every row. replaceFavorites swaps
 * in a whole new list and redraws.
 */
package com.zendavex.android.v2.autocomplete.spotpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.android.R;
import com.zendavex.android.v2.data.model.spot.dataclass.FavoriteSpotForSync;
import com.zendavex.android.v2.model.menu.Section;
import com.zendavex.android.v2.util.extensions.ViewExtensionsKt;

import coil.Coil;
import coil.ImageLoader;
import coil.request.LoadRequestBuilder;

import org.jetbrains.anko.PropertiesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Locale;

public final class FavoriteSpotAdapter extends RecyclerView.Adapter<FavoriteSpotAdapter.FavoriteViewHolder> {
    /**
     * Not copied: this is the very list passed to the constructor or replaceFavorites, so removals
     * made in bind also change the caller's list, and getFavorites hands out the same object.
     */
    private List<FavoriteSpotForSync> favorites;
    private final Context context;

    @NonNull
    private final Function2<? super Integer, ? super String, Unit> onItemClick;

    @NonNull
    private final Function1<? super Integer, Unit> onClick;

    public FavoriteSpotAdapter(@NonNull Context context, @NonNull List<FavoriteSpotForSync> list,
                               @NonNull Function2<? super Integer, ? super String, Unit> onItemClick,
                               @NonNull Function1<? super Integer, Unit> onClick) {
        this.context = context;
        favorites = list;
        this.onItemClick = onItemClick;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View child = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spot_favorite, parent, false);
        return new FavoriteViewHolder(child);
    }

    /**
     * Redraws every row, since with no diff RecyclerView cannot tell which rows changed.
     */
    public final void replaceFavorites(@NonNull List<FavoriteSpotForSync> newList) {
        favorites = newList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteViewHolder holder, int position) {
        // The remove button is made visible on every bind, so a reused holder never keeps a hidden
        // button.
        ViewExtensionsKt.makeVisible(holder.getRemoveButton());
        holder.bind(favorites.get(position));
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    public final class FavoriteViewHolder extends RecyclerView.ViewHolder {
        private final ImageView removeButton;
        private final TextView ratingText;
        private final TextView titleText;
        private final TextView typeText;
        private final ImageView previewImage;
        private final RatingBar ratingBar;
        private final TextView deletedText;
        private final ImageView deletedIcon;

        public FavoriteViewHolder(@NonNull View itemView) {
            super(itemView);
            removeButton = itemView.findViewById(R.id.ivRemoveFromFavorites);
            ratingText = itemView.findViewById(R.id.tvRating);
            titleText = itemView.findViewById(R.id.tvTitle);
            typeText = itemView.findViewById(R.id.tvTypes);
            previewImage = itemView.findViewById(R.id.ivSpotPreview);
            ratingBar = itemView.findViewById(R.id.pbRating);
            deletedText = itemView.findViewById(R.id.tvFavoriteDeleted);
            deletedIcon = itemView.findViewById(R.id.ivFavoriteDeleted);
        }

        public final void bind(@NonNull FavoriteSpotForSync item) {
            // A null name is passed on as "spot", so the callback always gets a non-null string.
            itemView.setOnClickListener(v -> onItemClick.invoke(item.getId(), item.getName() == null ? "spot" : item.getName()));
            // Removes from the held list first, then reports the id, then redraws, so getItemCount
            // already gives the smaller size when rows are laid out again. List.remove(Object)
            // finds the item through its equals.
            removeButton.setOnClickListener(v -> {
                favorites.remove(item);
                onClick.invoke(item.getId());
                notifyDataSetChanged();
            });

            titleText.setText(item.getName());

            // Load the cover image, using the default preview drawable
            ImageView ivSpot = previewImage;
            // Coil's shared loader fetches the cover image into the preview view, and the default
            // drawable shows until the image arrives.
            ImageLoader imageLoader = Coil.loader();
            LoadRequestBuilder request = new LoadRequestBuilder(ivSpot.getContext(), imageLoader.getDefaults());
            request.data(item.getCoverImage());
            request.target(ivSpot);
            request.placeholder(R.drawable.default_spot_preview_image);
            imageLoader.load(request.build());

            // A rate above zero shows the bar and its text; e.g. 4.5 sets the bar to 4.5 and is
            // formatted with display_rating under Locale.US, so the decimal mark is a point. A
            // null, zero or negative rate sets the bar to zero and hides only the text.
            if (item.getRate() != null && item.getRate() > 0f) {
                ViewExtensionsKt.makeVisible(ratingBar);
                ViewExtensionsKt.makeVisible(ratingText);

                ratingBar.setRating(item.getRate());
                ratingText.setText(String.format(Locale.US, context.getString(R.string.display_rating), item.getRate()));
            } else {
                ratingBar.setRating(0);
                ViewExtensionsKt.makeGone(ratingText);
            }

            // Type 1 maps to Location, 2 to Program, 3 to Helpline, and any other value to
            // Benefit, so an unknown type still shows a title.
            typeText.setText((context.getString(item.getType() == 1 ? Section.Location.getTitleRes() :
                    (item.getType() == 2 ? Section.Program.getTitleRes() :
                            (item.getType() == 3 ? Section.Helpline.getTitleRes() : Section.Benefit.getTitleRes())))));

            // Status 0 hides the deleted text and icon and shows the row undimmed. Any other status
            // shows them and dims the row. Both are set on every bind, as holders are reused.
            if (item.getStatus() == 0){
                ViewExtensionsKt.makeGone(deletedText);
                ViewExtensionsKt.makeGone(deletedIcon);
                undimItemViews(titleText, ratingBar, ratingText, typeText);
            } else {
                ViewExtensionsKt.makeVisible(deletedText);
                ViewExtensionsKt.makeVisible(deletedIcon);
                dimItemViews(titleText, ratingBar, ratingText, typeText);
            }
        }

        /**
         * Lets onBindViewHolder in the outer class reach the button.
         */
        public final ImageView getRemoveButton() {
            return removeButton;
        }
    }

    /**
     * Returns the live list, including any removals made by taps.
     */
    public final List<FavoriteSpotForSync> getFavorites() {
        return favorites;
    }

    /**
     * Gives every text view the black_transparent colour and disables the rating bar;
     * undimItemViews restores them.
     */
    private void dimItemViews(@NonNull TextView titleView, @NonNull RatingBar bar,
                              @NonNull TextView ratingView, @NonNull TextView typeView) {
        PropertiesKt.setTextColorResource(titleView, R.color.black_transparent);
        bar.setEnabled(false);
        PropertiesKt.setTextColorResource(ratingView, R.color.black_transparent);
        PropertiesKt.setTextColorResource(typeView, R.color.black_transparent);
    }

    /**
     * Back to the colours item_spot_favorite sets, and the rating bar enabled.
     */
    private void undimItemViews(@NonNull TextView titleView, @NonNull RatingBar bar,
                                @NonNull TextView ratingView, @NonNull TextView typeView) {
        PropertiesKt.setTextColorResource(titleView, R.color.textColorPrimary);
        bar.setEnabled(true);
        PropertiesKt.setTextColorResource(ratingView, R.color.textColorSecondary);
        PropertiesKt.setTextColorResource(typeView, R.color.textColorSecondary);
    }
}
