/*
 * Gives Koin a definition function of Scope and DefinitionParameters that uses neither and returns
 * a new Validator on each call. A single INSTANCE suffices because it holds no state.
 */
package com.zendavex.android.v2;

import com.zendavex.android.v2.util.helpers.Validator;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the Validator binding with the no-argument constructor. It has no dependencies from the
 * scope.
 */
final class ValidatorFactory extends Lambda<Validator>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, Validator> {
    public static final ValidatorFactory INSTANCE = new ValidatorFactory();

    ValidatorFactory() {
        // The 2 is the arity reported for this Function2.
        super(2);
    }

    @Override
    public final Validator invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        // Both checks throw on null, even though the arguments go unused.
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new Validator();
    }
}
