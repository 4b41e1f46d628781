/*
 * Immutable form state for creating a community: name, description, privacy flag, submitting flag,
 * nullable createdId, and error text.
 */
package com.ralvalor.ui.screens.channels

data class CreateCommunityState(
    val name: String = "",
    val description: String = "",
    val isPrivate: Boolean = false,
    val isSubmitting: Boolean = false,
    val createdId: String? = null,
    val error: String? = null,
)
