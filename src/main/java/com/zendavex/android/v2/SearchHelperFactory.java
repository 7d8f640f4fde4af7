/*
 * Serves as a Koin definition function taking a Scope and DefinitionParameters. It ignores both
 * and builds a new SearchHelper on each call. One INSTANCE is shared because it holds no state.
 */
package com.zendavex.android.v2;

import com.zendavex.android.v2.util.helpers.SearchHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the SearchHelper binding with the no-argument constructor. It has no dependencies from
 * the scope.
 */
final class SearchHelperFactory extends Lambda<SearchHelper>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SearchHelper> {
    public static final SearchHelperFactory INSTANCE = new SearchHelperFactory();

    SearchHelperFactory() {
        // Lambda takes the arity, which is 2 for this two-argument function.
        super(2);
    }

    @Override
    public final SearchHelper invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        // A null scope or parameters throws here, before any SearchHelper is built.
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new SearchHelper();
    }
}
