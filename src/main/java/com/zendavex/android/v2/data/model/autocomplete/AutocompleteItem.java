package com.zendavex.android.v2.data.model.autocomplete;

import i.c0.d.g_2;

public abstract class AutocompleteItem {
    private final long id;

    private AutocompleteItem(long id) {
        this.id = id;
    }

    // Bit 0 of the mask selects the default id
    AutocompleteItem(long id, int defaultsMask, g_2 marker) {
        // With bit 0 set the passed id is dropped: (5, 1) stores -1, while (5, 0) stores 5.
        this((defaultsMask & 1) != 0 ? -1L : id);
    }

    public long getId() {
        return id;
    }
}
