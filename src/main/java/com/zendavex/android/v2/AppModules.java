package com.zendavex.android.v2;

/**
 * Holds the two modules the app is built from: data bindings and UI bindings.
 */
public final class AppModules {
    /**
     * Both modules are built once, when AppModules loads, so every getter call returns the same
     * instance.
     */
    private static final l.b.b.i.a dataModule = l.b.c.b.b(false, false, DataModuleDefinitions.INSTANCE, 3, null);

    private static final l.b.b.i.a uiModule = l.b.c.b.b(false, false, UiModuleDefinitions.INSTANCE, 3, null);

    public static final l.b.b.i.a getDataModule() {
        return dataModule;
    }

    public static final l.b.b.i.a getUiModule() {
        return uiModule;
    }
}
