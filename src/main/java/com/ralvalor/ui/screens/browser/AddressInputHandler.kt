/*
 * Function object passing every address it receives to viewModel.onAddressInputChange.
 */
package com.ralvalor.ui.screens.browser

private class AddressInputHandler(
    private val viewModel: BrowserViewModel
) : (String) -> Unit {
    override fun invoke(address: String) {
        viewModel.onAddressInputChange(address)
    }
}
