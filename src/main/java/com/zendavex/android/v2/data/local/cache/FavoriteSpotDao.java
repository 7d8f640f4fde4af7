/*
 * Declares the favourite-spot operations: insert a spot, list every stored spot, and delete one by
 * id.
 */
package com.zendavex.android.v2.data.local.cache;

import java.util.List;

public interface FavoriteSpotDao {
    void deleteById(long id);

    void insert(com.zendavex.android.v2.data.local.cache.FavoriteSpot favoriteSpot);

    List<com.zendavex.android.v2.data.local.cache.FavoriteSpot> getAll();
}
