/*
 * Flattens an autocomplete response into one ordered list for display. Context results come first,
 * then suggestions, then address results. A divider goes in before the suggestions and before the
 * addresses, but only when that section has items. Because the suggestion divider does not depend
 * on context results, the list can start with a divider.
 */
package com.zendavex.android.v2.data.model.autocomplete;

import java.util.ArrayList;

public final class AutocompleteListBuilder {

    public final ArrayList<AutocompleteItem> buildItems(AutocompleteResponseModel data) {
        ArrayList<AutocompleteItem> autocompleteItems = new ArrayList<>();
        // Context items
        int contextIndex = 0;
        // Context items get ids 0 to n-1 in response order.
        for (String value : data.getContextResults()) {
            autocompleteItems.add(new ContextModel(contextIndex, value));
            contextIndex++;
        }

        // Divider
        if (!data.getSuggestions().isEmpty())
            autocompleteItems.add(new DividerModel());

        // Suggestions
        if (!data.getSuggestions().isEmpty())
            autocompleteItems.addAll(data.getSuggestions());

        // Divider
        if (!data.getAddressResults().isEmpty())
            autocompleteItems.add(new DividerModel());

        // Address items
        int addressIndex = 0;
        for (String value : data.getAddressResults()) {
            // Address ids start where context ids stop, so the two never collide. For example, 2
            // context results give addresses the ids 2, 3, and so on.
            autocompleteItems.add(new AddressModel((long) addressIndex + data.getContextResults().size(), value));
            addressIndex++;
        }

        return autocompleteItems;
    }
}
