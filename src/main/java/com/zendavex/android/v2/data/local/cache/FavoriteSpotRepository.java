/*
 * Adapts the favourite-spot DAO to the suspend-style data source interface. Each method calls the
 * DAO directly and returns its result at once without suspending, so the Continuation arguments go
 * unused. The constructor takes the database from the AppDatabase singleton.
 */
package com.zendavex.android.v2.data.local.cache;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FavoriteSpotRepository implements FavoriteSpotDataSource {
    private final AppDatabase database;

    @Override
    public Object insertSpot(FavoriteSpot spot, Continuation<? super Unit> continuation) {
        this.database.favoriteSpotDao().insert(spot);
        return Unit.INSTANCE;
    }

    @Override
    public Object getAllSpots(Continuation<? super List<FavoriteSpot>> continuation) {
        // The list itself is returned as the coroutine result.
        return this.database.favoriteSpotDao().getAll();
    }

    @Override
    public Object deleteSpot(long spotId, Continuation<? super Unit> continuation) {
        this.database.favoriteSpotDao().deleteById(spotId);
        return Unit.INSTANCE;
    }

    public FavoriteSpotRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The first repository constructed builds the shared database; checkNotNull guards against
        // getInstance returning null.
        AppDatabase instance = AppDatabase.Companion.getInstance(context);
        Intrinsics.checkNotNull(instance);
        this.database = instance;
    }
}
