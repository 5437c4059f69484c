/*
 * Lists two key names as a fixed-size list backed by the array.
 */
package com.ironsource.environment.tokenkeys

class TokenKeys {
    val keys = arrayOf(
        "asid",
        "lat"
    ).asList()
}
