/*
 * Signals that a fetched code mismatched; it carries the fetched message and button text.
 */
package com.fensavo.android.fram.data.norveDor

class NorveDorException(
    fetchedCode: String?,
    val fetchedMessage: String?,
    val buttonText: String?
) : Exception("Fetched code do not match expected code")
