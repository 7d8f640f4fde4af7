package com.zendavex.android.v2.api.autocomplete;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.data.model.autocomplete.AddressGeographyResponseModel;
import com.zendavex.android.v2.data.model.autocomplete.AutocompleteResponseModel;
import com.zendavex.android.v2.data.model.autocomplete.SpotGeographyResponseModel;

import i.z.d_2;

/**
 * Each method issues one request and wraps its typed response model in Result.
 */
public interface AutocompleteApi {

    Object fetchSpotGeography(long spotId, d_2<? super Result<SpotGeographyResponseModel>> continuation);
    Object fetchAddressGeography(String address, d_2<? super Result<AddressGeographyResponseModel>> continuation);

    /**
     * vecSize, packName and language are forwarded unchanged; no range is checked here.
     */
    Object autocomplete(String query, int vecSize, String packName, String language, d_2<? super Result<AutocompleteResponseModel>> continuation);
}
