package com.zendavex.android.v2.util.extensions

import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel

/** The spots of one result page. */
fun extractSpots(model: SpotModel): List<SpotModel.SpotSimplifiedModel> = model.spots

/** The listing counts per tag of one result page. */
fun extractTags(model: SpotModel): List<SpotModel.Listings> = model.tags
