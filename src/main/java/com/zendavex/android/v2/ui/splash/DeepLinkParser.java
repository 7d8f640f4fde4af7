/*
 * Turns an incoming deep-link Uri into a navigation target, or into null. parseDeepLink first
 * tries the last path segment as a numeric spot id, which yields OpenSpot. Failing that, a path
 * under /search/listings with a viewCenter query of the form lat,lng yields LocateToMap, carrying
 * the integer ids from the optional tags query. Both target classes compare, hash and print by
 * their two fields.
 */
package com.zendavex.android.v2.ui.splash;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.zendavex.android.v2.ui.base.BaseViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class DeepLinkParser extends BaseViewModel {

    /**
     * Examples: a path ending /spots/42 gives OpenSpot(42, null).
     * /search/listings?viewCenter=1.5,2.5&tags=3,x,7 gives LocateToMap at 1.5, 2.5 with tags [3,
     * 7]. A null Uri, an empty path, or a non-numeric last segment without a usable viewCenter
     * gives null.
     */
    public final DeepLinkTarget parseDeepLink(Uri deepLink) {
        List<String> pathSegments;
        String lastSegment;
        Long deepLinkSpotId;
        if (deepLink != null && (pathSegments = deepLink.getPathSegments()) != null
                && (lastSegment = CollectionsKt.lastOrNull(pathSegments)) != null) {
            deepLinkSpotId = StringsKt.toLongOrNull(lastSegment);
        } else {
            deepLinkSpotId = null;
        }

        // The id check runs first, so a listings path whose last segment is a number opens a spot
        // even when viewCenter is present.
        if (deepLinkSpotId != null) {
            // open spot
            return new DeepLinkTarget.OpenSpot(deepLinkSpotId, null, 2, null);
        }

        if (deepLink != null) {
            String path = deepLink.getPath();
            if (path != null && StringsKt.startsWith(path, "/search/listings", false)
                    && deepLink.getQueryParameter("viewCenter") != null) {
                // locate to point on map

                String viewCenter = deepLink.getQueryParameter("viewCenter");
                LatLng latLng;
                if (viewCenter != null) {
                    // Split never returns an empty list, so first and last cannot throw here. Only
                    // the outer pieces are read: "1.5,2.5,9" gives lat 1.5 and lng 9, and "1.5"
                    // gives 1.5 for both.
                    List<String> coordinates = StringsKt.split(viewCenter, new String[]{","}, false, 0);
                    Double lat = StringsKt.toDoubleOrNull(CollectionsKt.first(coordinates));
                    Double lng = StringsKt.toDoubleOrNull(CollectionsKt.last(coordinates));

                    // If either coordinate fails to parse, latLng stays null and the method
                    // returns null further down, whatever the tags are.
                    if (lat != null && lng != null) {
                        latLng = new LatLng(lat, lng);
                    } else {
                        latLng = null;
                    }
                } else {
                    latLng = null;
                }

                String tagsParameter = deepLink.getQueryParameter("tags");
                List<Integer> tags;
                if (tagsParameter != null) {
                    tags = new ArrayList<>();
                    // Pieces that are not integers are dropped instead of rejecting the link,
                    // including the empty pieces produced by input like "3,,7".
                    for (String tag : StringsKt.split(tagsParameter, new String[]{","}, false, 0)) {
                        Integer tagId = StringsKt.toIntOrNull(tag);
                        if (tagId != null) {
                            tags.add(tagId);
                        }
                    }
                } else {
                    // A missing tags parameter gives an empty list rather than null, so tags is
                    // never null on this path.
                    tags = CollectionsKt.emptyList();
                }

                if (latLng != null) {
                    return new DeepLinkTarget.LocateToMap(latLng, tags);
                }
            }
        }
        return null;
    }

    public abstract static class DeepLinkTarget {
        private DeepLinkTarget() {}

        /**
         * Subclasses call super(null), which reaches the private constructor through this marker
         * overload.
         */
        public DeepLinkTarget(DefaultConstructorMarker marker) {
            this();
        }

        public static final class OpenSpot extends DeepLinkTarget {
            private final Long id;
            private final String seoCode;

            public OpenSpot() {
                // Mask 3 defaults both fields, so this creates an OpenSpot with a null id and a
                // null seoCode.
                this(null, null, 3, null);
            }

            public OpenSpot(Long id, String seoCode) {
                super(null);
                this.id = id;
                this.seoCode = seoCode;
            }

            /**
             * Bit 1 replaces id with null and bit 2 replaces seoCode with null. The mask 2 passed
             * by parseDeepLink keeps the id and clears seoCode.
             */
            public OpenSpot(Long id, String seoCode, int defaultsMask, DefaultConstructorMarker marker) {
                this((defaultsMask & 1) != 0 ? null : id, (defaultsMask & 2) != 0 ? null : seoCode);
            }

            public final Long getId() {
                return id;
            }

            @Override
            public boolean equals(Object o) {
                if (this != o) {
                    if (o instanceof OpenSpot) {
                        OpenSpot other = (OpenSpot) o;
                        if (Intrinsics.areEqual(id, other.id) && Intrinsics.areEqual(seoCode, other.seoCode)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // The hash is 31 * hash(id) + hash(seoCode), with a null field counting as 0. This
                // stays consistent with equals, which compares the same two fields null-safely.
                int result = (id != null ? id.hashCode() : 0) * 31;
                return result + (seoCode != null ? seoCode.hashCode() : 0);
            }

            @Override
            public String toString() {
                return "OpenSpot(id=" + id + ", seoCode=" + seoCode + ")";
            }
        }

        public static final class LocateToMap extends DeepLinkTarget {
            private final LatLng latLng;
            private final List<Integer> tags;

            public LocateToMap(LatLng latLng, List<Integer> tags) {
                super(null);
                this.latLng = latLng;
                this.tags = tags;
            }

            public final LatLng getLatLng() {
                return latLng;
            }

            public final List<Integer> getTags() {
                return tags;
            }

            @Override
            public boolean equals(Object o) {
                if (this != o) {
                    if (o instanceof LocateToMap) {
                        LocateToMap other = (LocateToMap) o;
                        if (Intrinsics.areEqual(latLng, other.latLng) && Intrinsics.areEqual(tags, other.tags)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Uses the same 31-based combination as OpenSpot, over latLng and tags.
                int result = (latLng != null ? latLng.hashCode() : 0) * 31;
                return result + (tags != null ? tags.hashCode() : 0);
            }

            @Override
            public String toString() {
                return "LocateToMap(latLng=" + latLng + ", tags=" + tags + ")";
            }
        }
    }

}
