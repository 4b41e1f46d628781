package com.ralvalor.browser;

import kotlin.coroutines.Continuation;

import kotlinx.serialization.json.JsonElement;

/**
 * Bridge from the browser's Web3 requests into the wallet. The raw key never crosses this
 * interface.
 */
public interface WalletGateway {
    /** Current EVM address. */
    String currentAddress();
    /** Current chain id as a hex string. */
    String currentChainIdHex();
    /** EVM: sign a personal_sign message. */
    Object personalSign(String messageHex, String address, Continuation<? super String> cont) throws Web3Rejected;
    /** EVM: sign typed data (json). */
    Object signTypedData(String typedDataJson, String address, Continuation<? super String> cont) throws Web3Rejected;
    /** EVM: sign and send a transaction. */
    Object sendTransaction(String txJson, Continuation<? super String> cont) throws Web3Rejected;
    /** EVM: JSON-RPC passthrough. */
    Object rpcCall(String method, JsonElement params, Continuation<? super String> cont);
    /** Solana address. */
    String solanaAddress();
    /** Solana: sign a message. */
    Object signSolanaMessage(byte[] bytes, Continuation<? super String> cont) throws Web3Rejected;
    /** Solana: sign and send a transaction. */
    Object solanaSendTransaction(byte[] txBytes, Continuation<? super String> cont);
    /** Switch to a chain. */
    Object switchChain(String chainIdHex, Continuation<? super String> cont);
}
