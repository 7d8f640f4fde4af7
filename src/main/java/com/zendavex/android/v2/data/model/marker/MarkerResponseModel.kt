/*
 * Holds a marker response made of a list of clusters and the locality they belong to. Equality of
 * the response, of Locality and of Bounds compares every field. ClusterObject equality and hash
 * use only its point, so two clusters at the same coordinate count as equal whatever their id,
 * type, count or zoom factor. Comparing cluster lists, and so whole responses, therefore ignores
 * those other cluster fields.
 */
package com.zendavex.android.v2.data.model.marker

import androidx.annotation.Keep

import com.google.android.gms.maps.model.LatLng

@Keep
data class MarkerResponseModel(
    val clusters: List<ClusterObject>,
    val locality: Locality
) {

    /**
     * Two responses are equal when their cluster lists match element by element in order and their
     * localities match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkerResponseModel) return false

        if (clusters != other.clusters) return false
        if (locality != other.locality) return false
        return true
    }

    /**
     * Combines the two field hashes with the multiply-by-31 step; equal clusters share a point and
     * so a hash, which keeps this consistent with equals.
     */
    override fun hashCode(): Int {
        var result = clusters.hashCode()
        result = 31 * result + locality.hashCode()
        return result
    }

    @Keep
    data class ClusterObject(
        val id: Long,
        val type: Int,
        val count: Int,
        val point: LatLng,
        val zoomFactor: Int
    ) {
        /**
         * Only point is compared; for example, clusters with ids 1 and 2 at the same LatLng are
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ClusterObject
            return point == other.point
        }

        /**
         * Hashing the point alone gives clusters that equals treats as the same an equal hash.
         */
        override fun hashCode(): Int {
            return point.hashCode()
        }
    }

    @Keep
    data class Locality(
        val id: Long,
        val name: String,
        val type: Int,
        val point: LatLng,
        val bounds: Bounds
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Locality) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (type != other.type) return false
            if (point != other.point) return false
            if (bounds != other.bounds) return false

            return true
        }

        /**
         * Folds id, name, type, point and bounds in field order, covering the same fields that
         * equals checks.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + type
            result = 31 * result + point.hashCode()
            result = 31 * result + bounds.hashCode()
            return result
        }

        @Keep
        data class Bounds(
            val northWest: LatLng,
            val northEast: LatLng,
            val southEast: LatLng,
            val southWest: LatLng
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Bounds) return false

                if (northWest != other.northWest) return false
                if (northEast != other.northEast) return false
                if (southEast != other.southEast) return false
                if (southWest != other.southWest) return false

                return true
            }

            /**
             * Corner order matters here just as in equals, since each corner is folded at its own
             * position.
             */
            override fun hashCode(): Int {
                var result = northWest.hashCode()
                result = 31 * result + northEast.hashCode()
                result = 31 * result + southEast.hashCode()
                result = 31 * result + southWest.hashCode()
                return result
            }
        }
    }

}
