package com.ralvalor.data.chain

import kotlinx.serialization.Serializable

// -----------------------------------------------------------------------------
// Cosmos REST API response models
// -----------------------------------------------------------------------------

@Serializable
internal data class Coin(val denom: String, val amount: String)
