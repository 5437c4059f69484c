/*
 * Holds a fixed list with one key name, built anew for each instance.
 */
package com.ironsource.environment.basickeys

class BasicTokenKeys {
    val asidKeys: List<String> = listOf(
        "asid"
    )
}
