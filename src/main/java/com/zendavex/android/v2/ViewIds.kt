/*
 * Gathers the layout view ids into one object of compile-time constants, so screens and adapters
 * refer to ViewIds.x rather than R.id.x. Because each one is a const val, the integer is copied
 * into every use at compile time, and the object itself holds no state.
 */
package com.zendavex.android.v2

import com.zendavex.android.R

/**
 * The view ids the screens and adapters look up, each the R.id of the same name.
 */
object ViewIds {
    /**
     * A const val needs a compile-time constant initializer, so these lines compile only while the
     * R.id fields are final constants.
     */
    const val appBarLayout = R.id.appBarLayout
    const val btnBackToSearch = R.id.btnBackToSearch
    const val btnConfirmSearch = R.id.btnConfirmSearch
    const val btnSearchAgain = R.id.btnSearchAgain
    const val btnShowMore = R.id.btnShowMore
    /**
     * Removing or renaming a view id in the layouts removes its R.id field, and the matching line
     * here then stops compiling.
     */
    const val btn_dismiss_dialog = R.id.btn_dismiss_dialog
    const val cbCategory = R.id.cbCategory
    /**
     * SpotInfoViewHolder looks this up once, at construction, as a CheckBox and toggles favourites
     * through it.
     */
    const val cbFavorite = R.id.cbFavorite
    const val ciDetailsImages = R.id.ciDetailsImages
    const val clCategoryContainer = R.id.clCategoryContainer
    const val clNoDataContainer = R.id.clNoDataContainer
    const val clNotAvailableContainer = R.id.clNotAvailableContainer
    const val collapsingToolbar = R.id.collapsingToolbar
    const val cvBulletinCitySearch = R.id.cvBulletinCitySearch
    const val cvSpot = R.id.cvSpot
    const val detailsContainer = R.id.detailsContainer
    const val fab = R.id.fab
    const val fabHome = R.id.fabHome
    const val fabNewListing = R.id.fabNewListing
    const val flexboxTags = R.id.flexboxTags
    const val imageBulletinClose = R.id.imageBulletinClose
    const val ivCloseCircle = R.id.ivCloseCircle
    const val ivSelect = R.id.ivSelect
    /**
     * Receives the cover image through Coil, with a default placeholder drawable.
     */
    const val ivSpotPreview = R.id.ivSpotPreview
    const val ivUnselect = R.id.ivUnselect
    const val llNoPdfPlaceholder = R.id.llNoPdfPlaceholder
    const val llSpotPlaceholder = R.id.llSpotPlaceholder
    const val pbBulletin = R.id.pbBulletin
    const val pbDetails = R.id.pbDetails
    /**
     * SpotInfoViewHolder finds this view as an AppCompatRatingBar and sets its rating on every
     * bind.
     */
    const val pbRating = R.id.pbRating
    const val rootContainer = R.id.rootContainer
    const val rvBulletinList = R.id.rvBulletinList
    const val rvCategories = R.id.rvCategories
    const val rvSimilarSpots = R.id.rvSimilarSpots
    const val rvSimilarSpotsList = R.id.rvSimilarSpotsList
    const val similarSpotsContainer = R.id.similarSpotsContainer
    const val svBulletinCitySearch = R.id.svBulletinCitySearch
    const val toolbar = R.id.toolbar
    const val tvAccessibility = R.id.tvAccessibility
    const val tvAddress = R.id.tvAddress
    const val tvAvailable = R.id.tvAvailable
    const val tvBulletinCity = R.id.tvBulletinCity
    const val tvBulletinCitySearchDescr = R.id.tvBulletinCitySearchDescr
    const val tvCategory = R.id.tvCategory
    const val tvCategoryListings = R.id.tvCategoryListings
    const val tvCategoryTitle = R.id.tvCategoryTitle
    const val tvContext = R.id.tvContext
    /**
     * Holds the formatted distance in SpotInfoViewHolder, and is hidden for spot types other than
     * 1 and 2.
     */
    const val tvDistance = R.id.tvDistance
    const val tvDone = R.id.tvDone
    const val tvEligibility = R.id.tvEligibility
    const val tvEmail = R.id.tvEmail
    const val tvLastUpdated = R.id.tvLastUpdated
    const val tvLink = R.id.tvLink
    const val tvOccupancyType = R.id.tvOccupancyType
    const val tvOwner = R.id.tvOwner
    const val tvPhone = R.id.tvPhone
    const val tvRating = R.id.tvRating
    const val tvRelatedSpotsTitle = R.id.tvRelatedSpotsTitle
    const val tvSaveToFavorites = R.id.tvSaveToFavorites
    const val tvSendReview = R.id.tvSendReview
    const val tvShare = R.id.tvShare
    const val tvShowRoute = R.id.tvShowRoute
    const val tvShowSpotOnMap = R.id.tvShowSpotOnMap
    const val tvSpotAdditionalInfo = R.id.tvSpotAdditionalInfo
    const val tvSpotDistance = R.id.tvSpotDistance
    const val tvSpotName = R.id.tvSpotName
    const val tvSpotTitle = R.id.tvSpotTitle
    const val tvSpotType = R.id.tvSpotType
    /**
     * Looked up as a TextView for the tag-match line, which is hidden unless spanCount is positive
     * and tagsMatch is present.
     */
    const val tvTags = R.id.tvTags
    const val tvTime = R.id.tvTime
    /**
     * The row title, where SpotInfoViewHolder writes the spot name.
     */
    const val tvTitle = R.id.tvTitle
    const val tvTotalSpaces = R.id.tvTotalSpaces
    const val tvTypes = R.id.tvTypes
    const val tv_details_description = R.id.tv_details_description
    const val vfBulletin = R.id.vfBulletin
    const val vpDetailsImages = R.id.vpDetailsImages
}
