package com.zendavex.android.v2;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

/**
 * Holds the two modules the app is built from: data bindings and UI bindings.
 */
public final class AppModules {
    /**
     * Both modules are built once, when AppModules loads, so every getter call returns the same
     * instance.
     */
    private static final Module dataModule = ModuleKt.module(false, false, DataModuleDefinitions.INSTANCE);

    private static final Module uiModule = ModuleKt.module(false, false, UiModuleDefinitions.INSTANCE);

    public static final Module getDataModule() {
        return dataModule;
    }

    public static final Module getUiModule() {
        return uiModule;
    }
}
