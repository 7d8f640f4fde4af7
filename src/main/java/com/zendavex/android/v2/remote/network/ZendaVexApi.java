/*
 * Describes the backend's HTTP endpoints for Retrofit: each method maps to a GET or POST path and
 * returns a Call that still has to be executed or awaited. Most endpoints take an api-version
 * query parameter, and the nested ApiDefaults helpers put "4.0" there when the caller's bit mask
 * asks for it, so the remote data sources pass null plus a mask instead of a version. ApiClient
 * and AnalyticsApiClient both build proxies from this one interface, so which host a path reaches
 * depends on the client used.
 */
package com.zendavex.android.v2.remote.network;

import com.zendavex.android.v2.data.model.analytics.TelemetryInteraction;
import com.zendavex.android.v2.data.model.analytics.TelemetrySearch;
import com.zendavex.android.v2.data.model.autocomplete.AddressGeographyResponseModel;
import com.zendavex.android.v2.data.model.autocomplete.AutocompleteResponseModel;
import com.zendavex.android.v2.data.model.autocomplete.SpotGeographyResponseModel;
import com.zendavex.android.v2.data.model.bulletin.BulletinResponseModel;
import com.zendavex.android.v2.data.model.categories.CategoryResponseModel;
import com.zendavex.android.v2.data.model.categories.SynonymsResponseModel;
import com.zendavex.android.v2.data.model.marker.MarkerResponseModel;
import com.zendavex.android.v2.data.model.spot.dataclass.FavoriteSpotForSync;
import com.zendavex.android.v2.data.model.spot.dataclass.FeedbackModel;
import com.zendavex.android.v2.data.model.spot.dataclass.GeoPosition;
import com.zendavex.android.v2.data.model.spot.dataclass.RelatedSpot;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotDetails;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ZendaVexApi {

    // Default-argument helpers: each bit set in the mask selects the default value for that parameter.
    public static final class ApiDefaults {
        /**
         * Here api-version is the first parameter, so bit 1 selects its default; the address is
         * passed through unchanged.
         */
        public static Call getAddressGeography$default(ZendaVexApi zendaVexApi, String str, String str2, int i, Object obj) {
            // A non-null final argument marks a super call with defaults, which these helpers
            // reject by throwing; the remote data sources all pass null.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAddressGeography");
            }
            if ((i & 1) != 0) {
                str = "4.0";
            }
            return zendaVexApi.getAddressGeography(str, str2);
        }

        /**
         * api-version is the fifth parameter, so its bit is 16 (1 << 4); a mask of 1 or 2 leaves
         * every argument as passed.
         */
        public static Call getAutocompleteSuggestions$default(ZendaVexApi zendaVexApi, String str, int i, String str2, String str3, String str4, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAutocompleteSuggestions");
            }
            if ((i2 & 16) != 0) {
                str4 = "4.0";
            }
            return zendaVexApi.getAutocompleteSuggestions(str, i, str2, str3, str4);
        }

        /**
         * Bit 1024 (1 << 10) belongs to the eleventh parameter, api-version; mask 1024 with a null
         * str6 sends api-version=4.0, while mask 0 passes the null on and Retrofit drops the
         * parameter.
         */
        public static Call getBenefits$default(ZendaVexApi zendaVexApi, int i, int i2, String str, String str2, List list, Integer num, String str3, String str4, boolean z, String str5, String str6, int i3, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBenefits");
            }
            if ((i3 & 1024) != 0) {
                str6 = "4.0";
            }
            return zendaVexApi.getBenefits(i, i2, str, str2, list, num, str3, str4, z, str5, str6);
        }

        /**
         * BulletinRemoteDataSource passes mask 2 and a null version, which takes this branch.
         */
        public static Call getBulletins$default(ZendaVexApi zendaVexApi, String str, String str2, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBulletins");
            }
            if ((i & 2) != 0) {
                str2 = "4.0";
            }
            return zendaVexApi.getBulletins(str, str2);
        }

        /**
         * Same layout as getBulletins; CategoryRemoteDataSource passes mask 2.
         */
        public static Call getCategories$default(ZendaVexApi zendaVexApi, String str, String str2, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCategories");
            }
            if ((i & 2) != 0) {
                str2 = "4.0";
            }
            return zendaVexApi.getCategories(str, str2);
        }

        /**
         * Bit 4 (1 << 2) selects the third parameter; the spot id list and culture always pass
         * through unchanged.
         */
        public static Call getFavoritesForSync$default(ZendaVexApi zendaVexApi, List list, String str, String str2, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFavoritesForSync");
            }
            if ((i & 4) != 0) {
                str2 = "4.0";
            }
            return zendaVexApi.getFavoritesForSync(list, str, str2);
        }

        /**
         * Bit 2 defaults the version; position is always taken from the caller.
         */
        public static Call getGeographyPosition$default(ZendaVexApi zendaVexApi, String str, String str2, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getGeographyPosition");
            }
            if ((i & 2) != 0) {
                str2 = "4.0";
            }
            return zendaVexApi.getGeographyPosition(str, str2);
        }

        /**
         * As in getBenefits, bit 1024 is the eleventh parameter, but the other parameters come in
         * a different order, so arguments must follow this helper's own signature.
         */
        public static Call getListings$default(ZendaVexApi zendaVexApi, int i, int i2, String str, String str2, String str3, String str4, Integer num, List list, boolean z, String str5, String str6, int i3, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getListings");
            }
            if ((i3 & 1024) != 0) {
                str6 = "4.0";
            }
            return zendaVexApi.getListings(i, i2, str, str2, str3, str4, num, list, z, str5, str6);
        }

        /**
         * api-version is the eighth parameter, bit 128 (1 << 7); SpotRemoteDataSource.loadMarkers
         * passes exactly 128, and since only this bit is tested, any other bits in the mask change
         * nothing.
         */
        public static Call getMarkersClusters$default(ZendaVexApi zendaVexApi, int i, String str, String str2, String str3, String str4, List list, String str5, String str6, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMarkersClusters");
            }
            if ((i2 & 128) != 0) {
                str6 = "4.0";
            }
            return zendaVexApi.getMarkersClusters(i, str, str2, str3, str4, list, str5, str6);
        }

        /**
         * Same positions and mask bit as getBenefits, so the two can be called with the same
         * arguments.
         */
        public static Call getPhonelines$default(ZendaVexApi zendaVexApi, int i, int i2, String str, String str2, List list, Integer num, String str3, String str4, boolean z, String str5, String str6, int i3, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPhonelines");
            }
            if ((i3 & 1024) != 0) {
                str6 = "4.0";
            }
            return zendaVexApi.getPhonelines(i, i2, str, str2, list, num, str3, str4, z, str5, str6);
        }

        /**
         * The long id counts as one parameter, so api-version is fifth and uses bit 16.
         */
        public static Call getRelatedSpots$default(ZendaVexApi zendaVexApi, long j, int i, int i2, String str, String str2, int i3, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRelatedSpots");
            }
            if ((i3 & 16) != 0) {
                str2 = "4.0";
            }
            return zendaVexApi.getRelatedSpots(j, i, i2, str, str2);
        }

        /**
         * Bit 2 defaults the second parameter, api-version; bit 1 would refer to the id, which has
         * no default and is never checked.
         */
        public static Call getSpotAutocompleteGeography$default(ZendaVexApi zendaVexApi, long j, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSpotAutocompleteGeography");
            }
            if ((i & 2) != 0) {
                str = "4.0";
            }
            return zendaVexApi.getSpotAutocompleteGeography(j, str);
        }

        /**
         * Bit 8 (1 << 3) picks the fourth parameter; geoPoint and culture are passed as given,
         * null included.
         */
        public static Call getSpotDetails$default(ZendaVexApi zendaVexApi, long j, String str, String str2, String str3, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSpotDetails");
            }
            if ((i & 8) != 0) {
                str3 = "4.0";
            }
            return zendaVexApi.getSpotDetails(j, str, str2, str3);
        }

        /**
         * SpotRemoteDataSource.loadSpots passes mask 8 with a null version, so the request carries
         * api-version=4.0.
         */
        public static Call getSpotSimplifiedDetails$default(ZendaVexApi zendaVexApi, long j, String str, String str2, String str3, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSpotSimplifiedDetails");
            }
            if ((i & 8) != 0) {
                str3 = "4.0";
            }
            return zendaVexApi.getSpotSimplifiedDetails(j, str, str2, str3);
        }

        /**
         * The version is the sole parameter, so bit 1 defaults it; SynonymRemoteDataSource passes
         * mask 1.
         */
        public static Call getSynonyms$default(ZendaVexApi zendaVexApi, String str, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSynonyms");
            }
            if ((i & 1) != 0) {
                str = "4.0";
            }
            return zendaVexApi.getSynonyms(str);
        }

        /**
         * Two parameters have defaults: bit 4 sets validationType to 2 and bit 8 sets the version;
         * mask 12 applies both, while mask 4 alone keeps the caller's version.
         */
        public static Call sendReview$default(ZendaVexApi zendaVexApi, long j, FeedbackModel feedbackModel, int i, String str, int i2, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendReview");
            }
            if ((i2 & 4) != 0) {
                i = 2;
            }
            return zendaVexApi.sendReview(j, feedbackModel, i, (i2 & 8) != 0 ? "4.0" : str);
        }
    }

    @GET("api/geography/address")
    Call<AddressGeographyResponseModel> getAddressGeography(@Query("api-version") String str, @Query("address") String str2);

    /**
     * zoomFactor is a primitive and always sent; a null point or culture is dropped from the
     * query.
     */
    @GET("api/suggestions")
    Call<AutocompleteResponseModel> getAutocompleteSuggestions(@Query("searchText") String str, @Query("zoomFactor") int i, @Query("point") String str2, @Query("culture") String str3, @Query("api-version") String str4);

    /**
     * A tag list is sent as one tagId entry per element, so [3, 7] gives tagId=3&tagId=7; a null
     * orderBy is omitted, while reverse is always sent as true or false.
     */
    @GET("api/search/benefits")
    Call<SpotModel> getBenefits(@Query("skip") int i, @Query("take") int i2, @Query("searchText") String str, @Query("point") String str2, @Query("tagId") List<Long> list, @Query("orderBy") Integer num, @Query("northEast") String str3, @Query("southWest") String str4, @Query("reverse") boolean z, @Query("culture") String str5, @Query("api-version") String str6);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL; paths without it are appended under the base URL.
     */
    @GET("/api/bulletins")
    Call<List<BulletinResponseModel>> getBulletins(@Query("localityName") String str, @Query("api-version") String str2);

    /**
     * Relative path, so unlike getBulletins it keeps any path that the base URL carries.
     */
    @GET("api/tags")
    Call<List<CategoryResponseModel>> getCategories(@Query("culture") String str, @Query("api-version") String str2);

    /**
     * Root-relative like getBulletins; each id in the list becomes its own spotId parameter, and
     * an empty list sends none.
     */
    @GET("/api/spots/batch")
    Call<List<FavoriteSpotForSync>> getFavoritesForSync(@Query("spotId") List<Integer> list, @Query("culture") String str, @Query("api-version") String str2);

    /**
     * Position goes out as one preformatted string; no parsing happens on this side.
     */
    @GET("api/geography/position")
    Call<GeoPosition> getGeographyPosition(@Query("position") String str, @Query("api-version") String str2);

    /**
     * Same query names as getBenefits, but northEast and southWest come before point here, so
     * positional arguments are not interchangeable between the two.
     */
    @GET("api/search/listings")
    Call<SpotModel> getListings(@Query("skip") int i, @Query("take") int i2, @Query("searchText") String str, @Query("northEast") String str2, @Query("southWest") String str3, @Query("point") String str4, @Query("orderBy") Integer num, @Query("tagId") List<Long> list, @Query("reverse") boolean z, @Query("culture") String str5, @Query("api-version") String str6);

    /**
     * Has no skip/take paging, unlike the list searches; the zoom factor is sent instead.
     */
    @GET("api/search/clusters")
    Call<MarkerResponseModel> getMarkersClusters(@Query("zoomFactor") int i, @Query("searchText") String str, @Query("northEast") String str2, @Query("southWest") String str3, @Query("point") String str4, @Query("tagId") List<Long> list, @Query("culture") String str5, @Query("api-version") String str6);

    /**
     * Parameter order matches getBenefits exactly.
     */
    @GET("api/search/phonelines")
    Call<SpotModel> getPhonelines(@Query("skip") int i, @Query("take") int i2, @Query("searchText") String str, @Query("point") String str2, @Query("tagId") List<Long> list, @Query("orderBy") Integer num, @Query("northEast") String str3, @Query("southWest") String str4, @Query("reverse") boolean z, @Query("culture") String str5, @Query("api-version") String str6);

    @GET("api/spots/{id}/related")
    Call<List<RelatedSpot>> getRelatedSpots(@Path("id") long j, @Query("skip") int i, @Query("take") int i2, @Query("culture") String str, @Query("api-version") String str2);

    /**
     * Returns one geography object per spot id; the version is the only query parameter.
     */
    @GET("api/spots/{id}/geography")
    Call<SpotGeographyResponseModel> getSpotAutocompleteGeography(@Path("id") long j, @Query("api-version") String str);

    /**
     * Returns one SpotDetails object, whereas the sign endpoint below returns a list of simplified
     * models for the same id.
     */
    @GET("api/spots/{id}/details")
    Call<SpotDetails> getSpotDetails(@Path("id") long j, @Query("geoPoint") String str, @Query("culture") String str2, @Query("api-version") String str3);

    /**
     * Backs SpotRemoteDataSource.loadSpots, whose result type is this same list.
     */
    @GET("api/spots/{id}/sign")
    Call<List<SpotModel.SpotSimplifiedModel>> getSpotSimplifiedDetails(@Path("id") long j, @Query("geoPoint") String str, @Query("culture") String str2, @Query("api-version") String str3);

    /**
     * Takes no filter, so the whole synonym list comes back in one response.
     */
    @GET("api/tags/synonyms")
    Call<List<SynonymsResponseModel>> getSynonyms(@Query("api-version") String str);

    /**
     * The FeedbackModel body goes through the client's Moshi converter; the reply comes back as a
     * raw ResponseBody, which OkHttp requires callers to close.
     */
    @POST("api/spots/{id}/feedbacks")
    Call<ResponseBody> sendReview(@Path("id") long j, @Body FeedbackModel feedbackModel, @Query("validationType") int i, @Query("api-version") String str);

    /**
     * Root-relative POST with a raw RequestBody, so no converter touches the body; User-Agent is
     * taken from the argument, and no api-version is sent.
     */
    @POST("/batch")
    Call<ResponseBody> sendBatch(@Header("User-Agent") String str, @Body RequestBody requestBody);

    /**
     * Telemetry posts carry no api-version and have no ApiDefaults helper, so callers invoke them
     * directly.
     */
    @POST("api/cllct/interaction")
    Call<ResponseBody> postTelemetryInteraction(@Body TelemetryInteraction telemetryInteraction);

    /**
     * Same shape as postTelemetryInteraction, with a search payload.
     */
    @POST("api/cllct/search")
    Call<ResponseBody> postTelemetrySearch(@Body TelemetrySearch telemetrySearch);
}
