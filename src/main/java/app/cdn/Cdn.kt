package app.cdn

import kotlin.coroutines.Continuation

/** A CDN that a predicate checks against an entry point (LambdaDispatch 6). */
class Cdn

/** The URLs of a CDN's variants. */
class CdnVariants(@JvmField val urls: List<String>)

/** The sequence block that yields each variant URL (LambdaDispatch 9). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun VariantSequenceBlock(variants: CdnVariants, completion: Continuation<*>?): suspend SequenceScope<Any?>.() -> Unit =
    { yieldAll(variants.urls) }
