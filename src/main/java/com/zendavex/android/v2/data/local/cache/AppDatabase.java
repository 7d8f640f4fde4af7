/*
 * Keeps one Room database for favourite spots in a static field, built on first use by the
 * companion's synchronized getInstance(Context) from the application context. Later calls return
 * that same instance and ignore their context argument.
 */
package com.zendavex.android.v2.data.local.cache;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public static final Companion Companion = new Companion(null);

    public final static AppDatabase getInstance() {
        return instance;
    }

    public final static void setInstance(AppDatabase appDatabase) {
        instance = appDatabase;
    }

    public abstract FavoriteSpotDao favoriteSpotDao();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Synchronized on the Companion object, so threads racing on first use build only one
         * database.
         */
        public final synchronized AppDatabase getInstance(Context context) {
            if (AppDatabase.getInstance() == null) {
                // The context is checked only while building; once built, a null context is
                // accepted.
                Intrinsics.checkNotNull(context);
                RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "favouriteSpotsDatabase");
                // Main-thread queries are allowed, and a schema version change with no migration
                // drops and recreates the tables, losing saved favourites.
                builder.allowMainThreadQueries();
                builder.fallbackToDestructiveMigration();
                AppDatabase.setInstance(builder.build());
            }
            return AppDatabase.getInstance();
        }
    }
}
