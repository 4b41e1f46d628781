package com.ralvalor.data.chain

import kotlinx.serialization.Serializable

// -----------------------------------------------------------------------------
// Cosmos REST API response models
// -----------------------------------------------------------------------------

@Serializable
private data class Coin(val denom: String, val amount: String)
