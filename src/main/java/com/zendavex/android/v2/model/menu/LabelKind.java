/*
 * Two label kinds: a title or a tag.
 */
package com.zendavex.android.v2.model.menu;

public enum LabelKind {
    TITLE,
    TAG
}
