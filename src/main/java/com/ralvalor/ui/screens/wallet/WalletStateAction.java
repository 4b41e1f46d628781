/*
 * A zero-argument action bound to one MutableState, with kind choosing among fourteen handlers.
 * The handlers span the bridge, create-wallet, import-wallet, send, wallet-connect and wallet
 * screens, and each receives only the held state.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class WalletStateAction implements Function0 {
    public final int kind;
    public final MutableState state;

    /**
     * What the state holds depends on the handler that kind selects, and nothing here checks that
     * the two match.
     */
    public WalletStateAction(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BridgeScreenKt$BridgeContent$1.openChainMenu(state);
            case 1:
                return BridgeScreenKt$BridgeContent$1.closeChainMenu(state);
            case 2:
                return BridgeScreenKt$BridgeContent$4$4.closeDestMenu(state);
            case 3:
                return BridgeScreenKt$BridgeContent$4$8.openScanner(state);
            case 4:
                return CreateWalletScreenKt$CreateWalletScreen$4$1$5.togglePasswordVisibility(state);
            case 5:
                // Kinds 5 and 6 send the same state to two separate ImportWalletScreen handlers,
                // and kinds 8 and 9 do likewise for SendScreen.
                return ImportWalletScreenKt$ImportWalletScreen$2.closeScannerOnBack(state);
            case 6:
                return ImportWalletScreenKt$ImportWalletScreen$2.closeScannerOnDismiss(state);
            case 7:
                return ImportWalletScreenKt$ImportWalletScreen$5.showScanner(state);
            case 8:
                return SendScreenKt$SendScreen$1.dismissScanner(state);
            case 9:
                return SendScreenKt$SendScreen$1.hideScanner(state);
            case 10:
                return SendScreenKt$SendScreen$5$1$3.dismissSendSheet(state);
            case 11:
                return WalletConnectScreenKt$WalletConnectScreen$2.markConnecting(state);
            case 12:
                return WalletScreenKt$WalletScreen$6.selectAssetsTab(state);
            // Every kind from 13 upward, and any negative kind, calls clearReceiveSheet.
            default:
                return WalletScreenKt.clearReceiveSheet(state);
        }
    }
}
