/*
 * Standalone helpers with no shared state. They cover null-argument checks that throw
 * NullPointerException, Koin factory indexing and instance lookup, Compose group and
 * remembered-slot plumbing, Ktor request-builder setup, BouncyCastle ASN.1 access and string
 * concatenation. Helpers that take a Composer write into or read from its current remembered slot,
 * so they must be called at the point of composition where that slot is expected. Helpers that
 * take a StringBuilder mutate it and return its whole content, not just the appended part.
 */
package com.ralvalor.data.chain

import content.ContentFunction

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.http.takeFrom
import io.ktor.http.Url

import java.io.IOException
import java.util.HashSet

import kotlin.KotlinNothingValueException
import kotlin.jvm.internal.Intrinsics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowKt

import org.koin.compose.KoinApplicationKt
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Throws only when value is 0; any other value returns without effect. The message names the
 * calling method, found in the current thread's stack trace, and the parameter s.
 */
fun throwParameterNullException(value: Int, s: String) {
  if (value == 0) {
    // Report the first caller outside Intrinsics as the method that received the null argument
    val stack = Thread.currentThread().stackTrace
    val name = Intrinsics::class.java.name
    var i = 0
    // The first loop stops at this helper's own frame, which is always on the stack, or at an
    // Intrinsics frame; the second skips those, so the frame found is the caller's.
    while (stack[i].className != name && stack[i].methodName != "throwParameterNullException") i++
    while (stack[i].className == name || stack[i].methodName == "throwParameterNullException") i++
    val frame = stack[i]
    throw NullPointerException("Parameter specified as non-null is null: method ${frame.className}.${frame.methodName}, parameter $s").also { Intrinsics.sanitizeStackTrace(it, Intrinsics::class.java.name) }
  }
}

/**
 * The same factory object that is indexed under the module's primary type is returned, so the
 * caller and the module refer to one instance.
 */
fun indexSingleFactory(factory: BeanDefinition<*>, module: Module): SingleInstanceFactory<*> {
  val single = SingleInstanceFactory(factory)
  module.indexPrimaryType(single)
  return single
}

/**
 * The set keeps one copy of each string, so passing the same value twice adds it once.
 */
fun addAllToSet(set: HashSet<String>, v1: String, v2: String, v3: String, v4: String) {
    set.add(v1); set.add(v2); set.add(v3); set.add(v4)
}

/**
 * Both checks run before the trace query: a null composer or state throws with scopeName or
 * stateName as the parameter name, and isTraceInProgress is not reached.
 */
fun isComposeTracing(composer: AnimatedContentScope?, scopeName: String, state: ContentFunction?, stateName: String): Boolean {
    Intrinsics.checkNotNullParameter(composer, scopeName)
    Intrinsics.checkNotNullParameter(state, stateName)
    return isTraceInProgress()
}

/**
 * Reads the element at index as an octet string and returns a copy of its bytes, so changing the
 * result leaves the sequence untouched; an out-of-range index or a non-octet element fails.
 */
fun getOctetsAt(seq: org.bouncycastle.asn1.ASN1Sequence, index: Int): ByteArray {
    return org.bouncycastle.util.Arrays.clone(org.bouncycastle.asn1.ASN1OctetString.getInstance(seq.getObjectAt(index)).octets)
}

/**
 * Uses the same 0-means-null rule as throwParameterNullException, but with the caller's message
 * and no stack search.
 */
fun throwIfNull(value: Int, message: String){
    if (value == 0) throw NullPointerException(message)
}
/**
 * Int overflow wraps silently; for example Int.MAX_VALUE + 1 + 0 + 0 gives Int.MIN_VALUE.
 */
fun sumInts(a: Int, b: Int, c: Int, d: Int) = a + b + c + d
/**
 * The product is taken first; for example (2, 3, 4, 5) gives 6 + 4 + 5 = 15, and Long overflow
 * wraps.
 */
fun multiplyAddLongs(a: Long, b: Long, c: Long, d: Long) = (a * b) + c + d

/**
 * The new canceller is written into the composer's current remembered slot and also returned.
 */
fun rememberScopeCanceller(coroutineScope: CoroutineScope, composer: Composer): CompositionScopedCoroutineScopeCanceller {
    val c = CompositionScopedCoroutineScopeCanceller(coroutineScope)
    composer.updateRememberedValue(c)
    return c
}

fun buildRequest(builder: HttpRequestBuilder.() -> Unit): HttpRequestBuilder {
    val req = HttpRequestBuilder()
    // The block runs against the fresh builder, and that same instance is returned.
    builder.invoke(req)
    return req
}

fun buildRequestWithUrl(builder: HttpRequestBuilder.() -> Unit, url: String): HttpRequestBuilder {
    val req = HttpRequestBuilder()
    // The URL is set before the block runs, so the block can still change or extend it.
    req.url(url)
    builder.invoke(req)
    return req
}

fun getStatement(method: io.ktor.http.HttpMethod.Companion, req: HttpRequestBuilder,
                 req1: HttpRequestBuilder, block: HttpClient): io.ktor.client.statement.HttpStatement {
    req.method = method.Get
    return io.ktor.client.statement.HttpStatement(req1, block)
}

/**
 * Ends the open replace group, starts a new one under key, and returns the remembered value at the
 * new group's position; a replace group must already be open.
 */
fun rememberReplaceGroup(composer: Composer, key: Int): Any? {
    composer.endReplaceGroup()
    composer.startReplaceGroup(key)
    return composer.rememberedValue()
}

fun getKoinInstance(name: Class<*>, scope: Scope, qualifier: Qualifier, parametersHolder: ParametersHolder,
                            composer: Composer): Any? {
    // The lookup uses the Kotlin class of name together with the qualifier and parameters; the
    // result, which may be null, is stored in the remembered slot and returned unchanged.
    val wp: Any? = scope.getWithParameters(name.kotlin, qualifier, parametersHolder)
    composer.updateRememberedValue(wp)
    return wp
}

/**
 * The number goes after the prefix; for example ("n=", 5) gives "n=5".
 */
fun concatIntToString(value: Int, s: String): String = StringBuilder(s).append(value).toString()

fun appendIoMessage(e: IOException, n: StringBuilder): String {
    // A null message is appended as "null".
    n.append(e.message)
    return n.toString()
}

fun appendExceptionString(e: Exception, n: StringBuilder): String {
    n.append(e.toString())
    return n.toString()
}

fun concatWithIoException(s: String, e: IOException): String = StringBuilder(s).append(e).toString()

fun concatWithOid(s: String, oid: org.bouncycastle.asn1.ASN1ObjectIdentifier): String =
    StringBuilder(s).append(oid).toString()

fun concatWithOidAndSuffix(s: String, oid: org.bouncycastle.asn1.ASN1ObjectIdentifier, tail: String): String =
    StringBuilder(s).append(oid).append(tail).toString()

/**
 * Appends the fully qualified Java name of the runtime class of params.
 */
fun concatParameterClassName(s: String, params: org.bouncycastle.crypto.CipherParameters): String =
    s + params.javaClass.name

fun appendSequenceSize(seq: org.bouncycastle.asn1.ASN1Sequence, n: StringBuilder): String {
    // For example, "size " with a 3-element sequence yields "size 3".
    n.append(seq.size())
    return n.toString()
}

fun newBuilderOfThree(s1: String, s2: String, s3: String): StringBuilder =
    StringBuilder(s1).append(s2).append(s3)

fun noImplException(): KotlinNothingValueException {
    FlowKt.noImpl()
    return KotlinNothingValueException()
}

fun parseOid(s: String): org.bouncycastle.asn1.ASN1ObjectIdentifier =
    org.bouncycastle.asn1.ASN1ObjectIdentifier(s).intern()

fun currentKoinScopeGroup(composerOuter: Composer, keyOuter: Int, composerInner: Composer, key1: Int, key2: Int): Scope {
    composerOuter.startReplaceableGroup(keyOuter)
    val scope = KoinApplicationKt.currentKoinScope(composerInner, key1)
    composerOuter.startReplaceableGroup(key2)
    return scope
}

@Composable
fun addSpacer(height: Float, modifier: Modifier.Companion) {
    // height is taken as dp, so 8f gives an 8.dp spacer.
    Spacer(modifier.height(height.dp))
}

/**
 * Any non-null value throws; only null returns normally.
 */
fun throwIfNotNull(i: Any?) { if (i != null) throw ClassCastException() }

fun appendFour(sb: StringBuilder, a: String, b: String, c: String, d: String) {
    sb.append(a); sb.append(b); sb.append(c); sb.append(d)
}

fun takeUrlAndInvoke(builder: HttpRequestBuilder, url: Url, block: HttpRequestBuilder.() -> Unit, req1: HttpRequestBuilder) {
    // The URL is copied into builder, while the block is then run on req1.
    builder.url.takeFrom(url)
    block.invoke(req1)
}
