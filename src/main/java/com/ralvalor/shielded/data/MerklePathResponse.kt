/*
 * Serializable Merkle path for one commitment; siblings and path_indices default to empty lists
 * when absent.
 */
package com.ralvalor.shielded.data

import kotlinx.serialization.Serializable

@Serializable
data class MerklePathResponse(
    val commitment_hex: String,
    val leaf_index: Long,
    val siblings: List<String> = emptyList(),
    val path_indices: List<Int> = emptyList(),
    val root: String
)
