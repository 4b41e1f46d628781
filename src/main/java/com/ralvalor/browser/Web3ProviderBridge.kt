/*
 * Connects dApp JavaScript in a WebView to a native request handler through a request/reply
 * protocol carried as strings. The script from injectionScript installs an Ethereum provider
 * (window.ethereum, also announced through EIP-6963) and a Solana provider (window.solana,
 * window.phantom and a Wallet Standard wallet). Each page request stores its resolve/reject pair
 * in window.__hermesCallbacks under a random id, then posts {id, method, params} as JSON to
 * window.hermesWeb3. The native side passes that text to handleMessage, which asks the handler for
 * a result and returns a snippet calling window.__hermesResolve. That function settles the
 * matching callback and deletes it, so the script must already have run in the page.
 */
package com.ralvalor.browser

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Bridge between the [Web3RequestHandler] and JavaScript running in the WebView.
 *
 * Protocol: requests from the page arrive via [handleMessage]; the reply is a
 * `window.__hermesResolve(id, result, error)` call to evaluate in the page.
 */
class Web3ProviderBridge(private val handler: Web3RequestHandler) {

    /**
     * Parses incoming page messages, which are read only as a generic JSON tree and never decoded
     * into classes.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Process a `postMessage` from the injected provider shim.
     * Returns a JS snippet to `evaluateJavascript`, or an empty string if nothing to send.
     */
    suspend fun handleMessage(rawMessage: String): String {
        // A parse failure ends with an empty string, so malformed input gets no reply at all, and
        // any page promise waiting on it stays unsettled.
        val root = try {
            // The cast in jsonObject throws for valid JSON that is not an object, such as [1,2] or
            // a bare string, and that throw is caught by the same handler.
            json.parseToJsonElement(rawMessage).jsonObject()
        } catch (e: Throwable) {
            return ""
        }
        // Without a readable id no reply can be routed, so nothing is sent. A numeric id such as 7
        // yields content 7, and the reply re-encodes it as the JSON string "7". That still matches
        // the callback key, because JavaScript object keys are strings.
        val id = (root["id"] as? JsonPrimitive)?.content ?: return ""
        // A message that has an id but no method is rejected with 4200 rather than dropped, so the
        // page promise still settles.
        val method = (root["method"] as? JsonPrimitive)?.content
            ?: return jsReject(id, 4200, "Missing method")
        // Missing params, or params of any non-array type, become an empty array; for example
        // {"params":{"a":1}} reaches the handler as [].
        val params = root["params"]?.let { it as? JsonArray } ?: JsonArray(emptyList())

        // Exceptions thrown by the handler are turned into rejections here. A Throwable that is
        // not an Exception is not caught and propagates out of this suspend function.
        return try {
            // The method name is whatever the page sent. Ethereum calls pass args.method through
            // unchanged, while the Solana provider sends names such as solana_connect,
            // solana_signMessage and solana_signTransaction. Transactions and messages arrive
            // hex-encoded in params, and solana_signAllTransactions sends one array of hex strings
            // as its single param.
            val result = handler.handle(method, params)
            // The result is pasted verbatim as a JavaScript expression, so it must already be
            // valid expression text. For id ab and result ["0x12"], the snippet is
            // window.__hermesResolve("ab", ["0x12"], null); The Solana script reads a base58
            // address for connect, hex for signatures and signed transactions, and base58 for
            // signAndSendTransaction.
            jsResolve(id, result)
        } catch (e: Web3Rejected) {
            // Refusals keep the code carried by the exception, such as 4001, so the page sees the
            // code the handler chose rather than the generic -32603.
            jsReject(id, e.code, e.message ?: "User rejected")
        } catch (e: Exception) {
            // Any other failure is an internal error (-32603), not a user refusal; its message is
            // passed to the page unchanged.
            jsReject(id, -32603, e.message ?: "Request failed")
        }
    }

    // The id comes from the page, so it is embedded as a JSON string literal.
    private fun jsResolve(id: String, result: String): String =
        "window.__hermesResolve(${JsonPrimitive(id)}, $result, null);"

    /**
     * Builds the rejection call. Because of its || fallbacks, the page rejects with code 4001 when
     * code is 0 and with the message Error when the message is empty.
     */
    private fun jsReject(id: String, code: Int, message: String?): String {
        // JsonPrimitive quotes and escapes the text, so a message containing quotes or newlines
        // stays a single valid string literal; a null message becomes JsonNull and prints as null.
        val msg = JsonPrimitive(message)
        // Example: jsReject("7", 4200, "Missing method") produces window.__hermesResolve("7",
        // null, { code: 4200, message: "Missing method" });
        return "window.__hermesResolve(${JsonPrimitive(id)}, null, { code: $code, message: $msg });"
    }

    /** Script that injects an EIP-1193/EIP-6963 Ethereum provider and a Solana provider into the page. */
    fun injectionScript(chainIdHex: String, rdns: String = "example.wallet"): String = """
        (function() {
            if (window.ethereum && window.ethereum.isRalvaLor) return;

            const listeners = {};
            let _chainId = "$chainIdHex";
            let _accounts = [];

            function emit(event, data) {
                (listeners[event] || []).forEach(function(cb) { try { cb(data); } catch(e){} });
            }

            const provider = {
                isNakamoto: true,
                isRalvaLor: true, // pre-rebrand compat
                isMetaMask: false,
                chainId: _chainId,
                networkVersion: parseInt(_chainId, 16).toString(),
                selectedAddress: null,

                request: function(args) {
                    return new Promise(function(resolve, reject) {
                        const id = Math.random().toString(36).slice(2);
                        window.__hermesCallbacks = window.__hermesCallbacks || {};
                        window.__hermesCallbacks[id] = { resolve: resolve, reject: reject };
                        window.hermesWeb3.postMessage(JSON.stringify({
                            id: id, method: args.method, params: args.params || []
                        }));
                    });
                },

                on: function(event, cb) {
                    listeners[event] = listeners[event] || [];
                    listeners[event].push(cb);
                    return this;
                },
                removeListener: function(event, cb) {
                    listeners[event] = (listeners[event] || []).filter(function(c){ return c !== cb; });
                    return this;
                },

                // Legacy compatibility
                enable: function() { return this.request({ method: 'eth_requestAccounts' }); },
                send: function(m, p) { return this.request({ method: m, params: p }); },
                sendAsync: function(payload, cb) {
                    this.request(payload).then(function(r){ cb(null, { id: payload.id, result: r }); })
                                         .catch(function(e){ cb(e, null); });
                },
            };

            // Native → JS resolution
            window.__hermesResolve = function(id, result, error) {
                const cb = (window.__hermesCallbacks || {})[id];
                if (!cb) return;
                if (error) cb.reject({ code: error.code || 4001, message: error.message || 'Error' });
                else cb.resolve(result);
                delete window.__hermesCallbacks[id];
            };
            window.__hermesEmit = function(event, data) {
                if (event === 'accountsChanged') { _accounts = data; provider.selectedAddress = data[0] || null; }
                if (event === 'chainChanged')   { _chainId = data; provider.chainId = data; }
                emit(event, data);
            };

            window.ethereum = provider;

            // EIP-6963 announcement
            const info = {
                uuid: crypto.randomUUID ? crypto.randomUUID() : String(Date.now()),
                name: 'Example Wallet',
                icon: 'data:image/svg+xml;base64,$WALLET_ICON_B64',
                rdns: '$rdns'
            };
            function announce() {
                window.dispatchEvent(new CustomEvent('eip6963:announceProvider', {
                    detail: Object.freeze({ info: info, provider: provider })
                }));
            }
            window.addEventListener('eip6963:requestProvider', announce);
            announce();
        })();

        // ── Solana provider (Phantom-compatible) ───────────────────────────────
        (function() {
            if (window.solana && window.solana.isRalvaLor) return;
          try {
            const B58 = '123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz';
            function b58decode(s){ let bytes=[]; for(let i=0;i<s.length;i++){ let c=B58.indexOf(s[i]); if(c<0) return new Uint8Array(); let carry=c; for(let j=0;j<bytes.length;j++){ carry+=bytes[j]*58; bytes[j]=carry&255; carry=carry>>8; } while(carry){ bytes.push(carry&255); carry=carry>>8; } } for(let k=0;k<s.length&&s[k]==='1';k++) bytes.push(0); return new Uint8Array(bytes.reverse()); }
            function hexToBytes(h){ h=h.replace(/^0x/,''); const a=new Uint8Array(h.length/2); for(let i=0;i<a.length;i++) a[i]=parseInt(h.substr(i*2,2),16); return a; }
            function bytesToHex(b){ let s=''; for(let i=0;i<b.length;i++) s+=('0'+b[i].toString(16)).slice(-2); return s; }
            function req(method, params){
                return new Promise(function(resolve,reject){
                    const id=Math.random().toString(36).slice(2);
                    window.__hermesCallbacks=window.__hermesCallbacks||{};
                    window.__hermesCallbacks[id]={resolve:resolve,reject:reject};
                    window.hermesWeb3.postMessage(JSON.stringify({id:id,method:method,params:params||[]}));
                });
            }
            function makePk(b58){ const bytes=b58decode(b58); return { toString:function(){return b58;}, toBase58:function(){return b58;}, toBytes:function(){return bytes;}, equals:function(o){return !!o && o.toString()===b58;} }; }
            // Serialize a page-side @solana/web3.js transaction (legacy or versioned) to wire bytes.
            function serTx(tx){
                if (tx && typeof tx.serializeMessage === 'function') return new Uint8Array(tx.serialize({ requireAllSignatures:false, verifySignatures:false })); // legacy Transaction
                return new Uint8Array(tx.serialize()); // VersionedTransaction
            }
            // Rebuild a transaction of the same class from signed wire bytes (falls back to raw bytes).
            function deserTx(tx, bytes){
                try {
                    if (typeof tx.serializeMessage === 'function' && tx.constructor && tx.constructor.from) return tx.constructor.from(bytes);
                    if (tx.constructor && tx.constructor.deserialize) return tx.constructor.deserialize(bytes);
                } catch(e) {}
                return bytes;
            }
            // Sequential Promise.map — approvals surface one sheet at a time.
            function seqMap(items, fn){ const out=[]; return items.reduce(function(p, it){ return p.then(function(){ return fn(it).then(function(r){ out.push(r); }); }); }, Promise.resolve()).then(function(){ return out; }); }
            const listeners = {};
            function emit(e,d){ (listeners[e]||[]).forEach(function(cb){ try{cb(d);}catch(x){} }); }
            const sol = {
                isPhantom: true,
                isNakamoto: true,
                isRalvaLor: true, // pre-rebrand compat
                publicKey: null,
                isConnected: false,
                connect: function(){ return req('solana_connect', []).then(function(addr){ sol.publicKey=makePk(addr); sol.isConnected=true; emit('connect', sol.publicKey); return { publicKey: sol.publicKey }; }); },
                disconnect: function(){ sol.publicKey=null; sol.isConnected=false; emit('disconnect'); return Promise.resolve(); },
                signMessage: function(message){ const hex=bytesToHex(message); return req('solana_signMessage', [hex]).then(function(sigHex){ return { signature: hexToBytes(sigHex), publicKey: sol.publicKey }; }); },
                signTransaction: function(tx){ return req('solana_signTransaction', [bytesToHex(serTx(tx))]).then(function(h){ return deserTx(tx, hexToBytes(h)); }); },
                signAllTransactions: function(txs){ return req('solana_signAllTransactions', [txs.map(function(t){ return bytesToHex(serTx(t)); })]).then(function(arr){ return arr.map(function(h, i){ return deserTx(txs[i], hexToBytes(h)); }); }); },
                signAndSendTransaction: function(tx, opts){ return req('solana_signAndSendTransaction', [bytesToHex(serTx(tx))]).then(function(sig58){ return { signature: sig58, publicKey: sol.publicKey }; }); },
                on: function(e,cb){ (listeners[e]=listeners[e]||[]).push(cb); return sol; },
                off: function(e,cb){ listeners[e]=(listeners[e]||[]).filter(function(c){return c!==cb;}); return sol; },
                removeListener: function(e,cb){ return sol.off(e,cb); }
            };
            window.solana = sol;
            window.phantom = { solana: sol };

            // ── Solana Wallet Standard registration (so we appear as "Example Wallet") ──
            const ICON = 'data:image/svg+xml;base64,$WALLET_ICON_B64';
            const CHAINS = ['solana:mainnet','solana:devnet','solana:testnet'];
            const stdEvt = {};
            function emitStd(e,d){ (stdEvt[e]||[]).forEach(function(cb){ try{cb(d);}catch(x){} }); }
            let stdAccounts = [];
            function makeAccount(addr){ return { address: addr, publicKey: makePk(addr).toBytes(), chains: CHAINS, features: ['solana:signMessage','solana:signTransaction','solana:signAndSendTransaction'] }; }
            const wallet = {
                version: '1.0.0',
                name: 'Example Wallet',
                icon: ICON,
                chains: CHAINS,
                get accounts(){ return stdAccounts; },
                features: {
                    'standard:connect': { version:'1.0.0', connect: function(){ return sol.connect().then(function(r){ stdAccounts=[makeAccount(r.publicKey.toString())]; emitStd('change', { accounts: stdAccounts }); return { accounts: stdAccounts }; }); } },
                    'standard:disconnect': { version:'1.0.0', disconnect: function(){ stdAccounts=[]; emitStd('change', { accounts: stdAccounts }); return sol.disconnect(); } },
                    'standard:events': { version:'1.0.0', on: function(event, listener){ (stdEvt[event]=stdEvt[event]||[]).push(listener); return function(){ stdEvt[event]=(stdEvt[event]||[]).filter(function(l){return l!==listener;}); }; } },
                    'solana:signMessage': { version:'1.0.0', signMessage: function(){ const inputs=Array.prototype.slice.call(arguments); return Promise.all(inputs.map(function(inp){ return sol.signMessage(inp.message).then(function(res){ return { signedMessage: inp.message, signature: res.signature }; }); })); } },
                    'solana:signTransaction': { version:'1.0.0', supportedTransactionVersions:['legacy',0], signTransaction: function(){
                        const inputs = Array.prototype.slice.call(arguments);
                        return seqMap(inputs, function(inp){ return req('solana_signTransaction', [bytesToHex(inp.transaction)]).then(function(h){ return { signedTransaction: hexToBytes(h) }; }); });
                    } },
                    'solana:signAndSendTransaction': { version:'1.0.0', supportedTransactionVersions:['legacy',0], signAndSendTransaction: function(){
                        const inputs = Array.prototype.slice.call(arguments);
                        return seqMap(inputs, function(inp){ return req('solana_signAndSendTransaction', [bytesToHex(inp.transaction)]).then(function(sig58){ return { signature: b58decode(sig58) }; }); });
                    } }
                }
            };
            function registerStd(){ try{ window.dispatchEvent(new CustomEvent('wallet-standard:register-wallet', { detail: function(api){ try{ api.register(wallet); }catch(e){} } })); }catch(e){} }
            // Register both ways and re-announce on the triggers dApps initialize on, since their
            // wallet registry comes up well after our document-start injection.
            window.addEventListener('wallet-standard:app-ready', function(ev){ try{ ev.detail.register(wallet); }catch(e){} });
            registerStd();
            setTimeout(registerStd, 0); setTimeout(registerStd, 300); setTimeout(registerStd, 1000); setTimeout(registerStd, 3000);
            if (document.readyState === 'loading') { document.addEventListener('DOMContentLoaded', registerStd); }
            window.addEventListener('load', registerStd);
            console.log('HW_OK Solana Wallet Standard registered: ' + wallet.name + ' solana=' + (!!window.solana));
          } catch (e) {
            console.error('HW_SOLANA_FAIL: ' + (e && e.message ? e.message : e) + ' @ ' + (e && e.stack ? e.stack : ''));
          }
        })();

        console.log('HW_INJECT ethereum=' + (!!window.ethereum) + ' solana=' + (!!window.solana) + ' isHermes=' + (window.solana && window.solana.isRalvaLor));
    """.trimIndent()

    /**
     * Holds the icon that the injection script embeds twice as a data URI, once in the EIP-6963
     * info and once as the Wallet Standard icon. It is interpolated raw into single-quoted
     * JavaScript strings, so it must stay plain base64 with no quote characters.
     */
    companion object {
        // Wallet icon, base64-encoded SVG.
        private const val WALLET_ICON_B64 =
            "PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHZpZXdCb3g9IjAgMCA5NiA5NiI+PHJlY3Qgd2lkdGg9Ijk2IiBoZWlnaHQ9Ijk2IiByeD0iMjIiIGZpbGw9IiMwQzExMUEiLz48Y2lyY2xlIGN4PSI0OCIgY3k9IjQ4IiByPSIyOSIgZmlsbD0ibm9uZSIgc3Ryb2tlPSIjRjVGMUU4IiBzdHJva2Utd2lkdGg9IjUiLz48cmVjdCB4PSIzNSIgeT0iNDAiIHdpZHRoPSIyNiIgaGVpZ2h0PSIxNiIgcng9IjIiIGZpbGw9Im5vbmUiIHN0cm9rZT0iI0Y1RjFFOCIgc3Ryb2tlLXdpZHRoPSI0LjUiLz48bGluZSB4MT0iNDgiIHkxPSIzMCIgeDI9IjQ4IiB5Mj0iNjYiIHN0cm9rZT0iI0UwNDkyQyIgc3Ryb2tlLXdpZHRoPSI0LjUiIHN0cm9rZS1saW5lY2FwPSJyb3VuZCIvPjwvc3ZnPg=="
    }
}

/**
 * Unchecked cast: a non-object element throws ClassCastException, which the catch in handleMessage
 * turns into an empty reply.
 */
private fun JsonElement.jsonObject(): JsonObject = this as JsonObject
