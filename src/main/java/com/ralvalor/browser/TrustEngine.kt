package com.ralvalor.browser

/**
 * Client-side trust scoring for browsed domains.
 * Combines on-chain verification with heuristics on the scheme, the host and the visit history.
 */
class TrustEngine {

    // Known phishing character substitutions (homoglyphs)
    private val cyrillicLookalikes = mapOf(
        'а' to 'a', 'е' to 'e', 'о' to 'o', 'р' to 'p', 'с' to 'c',
        'х' to 'x', 'у' to 'y', 'і' to 'i', 'ѕ' to 's', 'ј' to 'j',
        'ԁ' to 'd', 'ո' to 'n'
    )

    // Greek look-alikes
    private val greekLookalikes = mapOf(
        'α' to 'a', 'ο' to 'o', 'ρ' to 'p', 'ν' to 'v', 'τ' to 't'
    )

    /**
     * Maps each Cyrillic or Greek look-alike to its Latin letter, Cyrillic first; any other
     * character passes through unchanged.
     */
    private fun normalizeConfusables(s: String): String {
        val sb = StringBuilder(s.length)
        for (c in s) {
            sb.append(cyrillicLookalikes[c] ?: greekLookalikes[c] ?: c)
        }
        return sb.toString()
    }

    /**
     * Keeps the first 6 and last 4 characters, so a 42-character address shows as 10 characters
     * around an ellipsis; strings under 10 characters are returned whole.
     */
    private fun shortAddr(s: String): String =
        if (s.length >= 10) "${s.take(6)}…${s.takeLast(4)}" else s

    /**
     * Assess trust for a URL/domain. Returns a TrustAssessment with level, reasons, and flags.
     * On-chain verification provides high confidence; heuristics flag suspicious patterns.
     */
    fun assess(
        url: String,
        host: String,
        scheme: String,
        visitCount: Int = 0,
        onChainOwner: String? = null,
        onChainBlock: Long? = null,
        hasRecord: Boolean = false
    ): TrustAssessment {
        // The checks run in priority order and the first match returns, so only one level is
        // chosen and later heuristics never add reasons to an earlier verdict.
        val reasons = mutableListOf<String>()

        // On-chain verified = highest trust
        if (hasRecord && onChainOwner != null) {
            reasons.add("On-chain verified owner: ${shortAddr(onChainOwner)}")
            if (onChainBlock != null) reasons.add("Verified at block $onChainBlock")
            // An on-chain record outranks every heuristic below, including plain HTTP and phishing
            // flags.
            return TrustAssessment(
                TrustLevel.VERIFIED,
                reasons,
                false,
                onChainOwner,
                onChainBlock
            )
        }

        // HTTP (not HTTPS) = low trust
        if (scheme == "http") {
            reasons.add("Connection is not encrypted (HTTP)")
            return TrustAssessment(TrustLevel.DANGER, reasons, false)
        }

        // Check for phishing indicators
        val phishingFlags = detectPhishing(host)
        // Any phishing flag gives DANGER and is the only path that sets the third argument to
        // true.
        if (phishingFlags.isNotEmpty()) {
            reasons.addAll(phishingFlags)
            return TrustAssessment(TrustLevel.DANGER, reasons, true)
        }

        // IDN/punycode = suspicious
        if (host.contains("xn--")) {
            reasons.add("Internationalized domain (punycode) — verify carefully")
            return TrustAssessment(TrustLevel.CAUTION, reasons, false)
        }

        // Frequently visited = boost
        if (visitCount >= 3) {
            reasons.add("Visited $visitCount times before")
            return TrustAssessment(TrustLevel.NEUTRAL, reasons, false)
        }

        // First visit
        if (visitCount == 0) {
            reasons.add("First visit to this site")
            return TrustAssessment(TrustLevel.CAUTION, reasons, false)
        }

        reasons.add("Standard HTTPS connection")
        return TrustAssessment(TrustLevel.NEUTRAL, reasons, false)
    }

    /** Detect common phishing patterns: mixed scripts, look-alike characters, deep subdomains, brand spoofs */
    fun detectPhishing(host: String): List<String> {
        val flags = mutableListOf<String>()

        // Mixed Cyrillic + Latin
        val hasLatin = host.any { it in 'a'..'z' || it in 'A'..'Z' }
        // The ranges cover the Cyrillic and Greek Unicode blocks, so letters outside the
        // look-alike maps still count toward mixed-script detection.
        val hasCyrillic = host.any { it in cyrillicLookalikes.keys || it in 'Ѐ'..'ӿ' }
        val hasGreek = host.any { it in greekLookalikes.keys || it in 'Ͱ'..'Ͽ' }
        if (hasLatin && (hasCyrillic || hasGreek)) {
            flags.add("⚠ Mixed-script domain — possible impersonation")
        }

        // Look-alike character substitution
        val normalized = normalizeConfusables(host)
        // Greek-only substitutions are caught by the mixed-script check, not by this one.
        if (normalized != host && hasCyrillic) {
            flags.add("⚠ Contains look-alike characters (reads as \"$normalized\")")
        }

        // Unusual subdomain depth (common in phishing)
        val labels = host.split(".")
        // More than 4 labels, so "a.b.c.example.com" is flagged while "b.c.example.com" is not.
        if (labels.size > 4) {
            flags.add("⚠ Unusually deep subdomain chain")
        }

        // Crypto brand names placed in a subdomain of an unrelated domain
        val brands = listOf("metamask", "cryptos", "ralvalor", "uniswap", "coinbase", "opensea")
        val topLabels = labels.takeLast(2).joinToString(".")
        for (brand in brands) {
            // Only the labels before the last two are searched, so "metamask.evil.com" is flagged
            // but "app.metamask.io" is not; the break limits this to one brand flag.
            if (labels.dropLast(2).any { it.contains(brand) } && !topLabels.contains(brand)) {
                flags.add("⚠ Brand \"$brand\" in subdomain of $topLabels — likely spoof")
                break
            }
        }

        return flags
    }
}
