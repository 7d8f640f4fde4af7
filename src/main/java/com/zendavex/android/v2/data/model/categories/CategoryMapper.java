/*
 * Flattens category responses into one list of CategoryModel rows. Each category becomes a TITLE
 * row followed by one TAG row per tag. A category with two tags yields three rows. Every row
 * starts with all three boolean flags false.
 */
package com.zendavex.android.v2.data.model.categories;

import com.zendavex.android.v2.model.menu.LabelKind;

import java.util.ArrayList;
import java.util.List;

public final class CategoryMapper {

    public static final List<CategoryModel> retrieveCategories(List<CategoryResponseModel> responses) {
        ArrayList<CategoryModel> categories = new ArrayList<>();

        List<List<Boolean>> unwrappedTags = new ArrayList<>();
        for (CategoryResponseModel category : responses) {
            // Title rows carry a null count; only tag rows have one.
            categories.add(new CategoryModel(category.getId(), category.getName(), LabelKind.TITLE, null,
                    false, false, false));

            List<Boolean> tagResults = new ArrayList<>();
            for (CategoryResponseModel.Tag tag : category.getTags()) {
                // The tag's listings count is boxed into a Long, which is the count slot the title
                // rows leave null.
                tagResults.add(categories.add(new CategoryModel(tag.getId(), tag.getName(),
                        LabelKind.TAG, Long.valueOf(tag.getListings()), false, false, false)));
            }
            unwrappedTags.add(tagResults);
        }

        return categories;
    }
}
