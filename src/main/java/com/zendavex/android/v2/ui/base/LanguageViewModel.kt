package com.zendavex.android.v2.ui.base

import com.zendavex.android.v2.data.local.cache.LanguageDataSource

/**
 * Bound for the screens with the user's language store; no screen reads it yet.
 */
class LanguageViewModel(private val languageRepository: LanguageDataSource) : BaseViewModel()
