/*
 * Entry screen that does one of two things. It either opens system settings and closes, or waits
 * 600 ms and opens MapActivity, passing any parsed deep link as a JSON string extra. The extra key
 * differs by target type. The DeepLinkParser view model is resolved lazily through Koin on the
 * first call to getDeepLinkParser, with this activity as its owner.
 */
package com.zendavex.android.v2.ui.splash;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.lifecycle.ViewModel;

import com.zendavex.android.v2.ui.base.ActivityUtils;
import com.zendavex.android.v2.ui.base.BaseActivity;
import com.zendavex.android.v2.ui.map.MapActivity;
import com.zendavex.android.v2.ui.splash.DeepLinkParser.DeepLinkTarget;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.anko.internals.AnkoInternals;

public final class SplashActivity extends BaseActivity {

    private static final String EXTRA_OPEN_SPOT = "deep_link.open_spot.map_activity";
    private static final String EXTRA_FIND_LOCATION_ON_MAP = "deep_link.find_location.map_activity";
    public static final String EXTRA_FORCE_CLOSE = "extra.force.close";

    /**
     * The value is typed as ViewModel, so getDeepLinkParser casts it. NONE mode does no locking,
     * so the first read must not race with another thread.
     */
    private final Lazy<ViewModel> deepLinkParserLazy;

    public SplashActivity() {
        // Nothing is resolved here. The view model lookup only runs on the first getDeepLinkParser
        // call.
        ActivityScopeProvider ownerProvider = new ActivityScopeProvider(this);
        deepLinkParserLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE,
                new SplashViewModelProvider(this, null, ownerProvider, null));
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onContentViewSet() {
        // The force-close flag takes priority over any deep link. On API 21 and above, where
        // finishAndRemoveTask exists, the whole task is removed; below that, only this activity
        // finishes.
        if (getIntent().getBooleanExtra(EXTRA_FORCE_CLOSE, false)) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
            if (Build.VERSION.SDK_INT >= 21) {
                finishAndRemoveTask();
            } else {
                finish();
            }

        } else {
            Intent intent = getIntent();
            // The link is parsed before the delay, so the callback only reads the captured target.
            // A null intent or a null Uri leads to a null target.
            final DeepLinkTarget target = getDeepLinkParser().parseDeepLink(intent != null ? intent.getData() : null);

            // After 600 ms, the callback starts MapActivity and then finishes the splash, so Back
            // does not return to it.
            ActivityUtils.runDelayed(this, 600L, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (target instanceof DeepLinkTarget.OpenSpot) {
                        // A new Moshi instance is built for each launch. The target is serialized
                        // to a JSON string so that it fits a string extra.
                        JsonAdapter<DeepLinkTarget.OpenSpot> jsonAdapter =
                                new Moshi.Builder().build().adapter(DeepLinkTarget.OpenSpot.class);
                        AnkoInternals.internalStartActivity(
                                SplashActivity.this,
                                MapActivity.class,
                                new Pair[]{TuplesKt.to(EXTRA_OPEN_SPOT, jsonAdapter.toJson((DeepLinkTarget.OpenSpot) target))}
                        );
                    } else if (target instanceof DeepLinkTarget.LocateToMap) {
                        JsonAdapter<DeepLinkTarget.LocateToMap> jsonAdapter =
                                new Moshi.Builder().build().adapter(DeepLinkTarget.LocateToMap.class);
                        AnkoInternals.internalStartActivity(
                                SplashActivity.this,
                                MapActivity.class,
                                new Pair[]{TuplesKt.to(EXTRA_FIND_LOCATION_ON_MAP, jsonAdapter.toJson((DeepLinkTarget.LocateToMap) target))}
                        );
                    } else {
                        // With no target, or an unrecognized one, the map opens with no extras.
                        AnkoInternals.internalStartActivity(SplashActivity.this, MapActivity.class, new Pair[0]);
                    }
                    SplashActivity.this.finish();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    public final DeepLinkParser getDeepLinkParser() {
        return (DeepLinkParser) deepLinkParserLazy.getValue();
    }

}
