package com.zendavex.android.v2.data.model.spot.dataclass

import androidx.annotation.Keep

@Keep
data class SpotDetails(
    val address: String?,                   // Address of the spot
    val agencyName: String?,
    val availability: String?,
    val availableOccupancy: Int?,
    val coverImage: String?,
    val description: String?,               // Description of the spot
    val distance: Long?,
    val eligibility: String?,
    val email: String?,
    val geography: Geography,
    val hasRelatedSpots: Boolean,           // If spot has related spots
    val id: Long,                           // Spot id
    val isFeedbackAllowed: Boolean,         // If feedback is allowed for the spot
    val isHidden: Boolean?,                 // If spot is hidden
    val media: List<String>,                // List of media
    val modificationDate: String?,          // Last modification date of spot
    val name: String,                       // Display name
    val occupancyType: String?,
    val phone: String?,
    val rampAccess: Int?,
    val rate: Float?,                       // Rating
    val relatedSpotsCount: Int?,            // Count of related spots
    val sanitizedDescription: String?,      // Sanitized description of spot
    val seoKey: String?,
    val siteUrl: String?,                   // URL if there is any
    val status: Int?,                       // Status of spot
    val tags: List<Tag>,                    // Tags of the spot
    val totalOccupancy: Int?,
    val translatedTo: List<String>?,
    val type: Int,                          // Type of spot
)
