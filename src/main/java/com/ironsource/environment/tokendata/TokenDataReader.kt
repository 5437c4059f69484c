/*
 * Collects the values for the keys listed in TokenKeys through GlobalDataReader into a JSONObject
 * on each call.
 */
package com.ironsource.environment.tokendata

import com.ironsource.environment.GlobalDataReader
import com.ironsource.environment.processing.MdDataProcessor
import com.ironsource.environment.tokenkeys.TokenKeys
import org.json.JSONObject

class TokenDataReader {
    val tokenKeyList: ArrayList<String> = ArrayList(TokenKeys().keys)

    private val globalDataReader: GlobalDataReader = GlobalDataReader()

    fun readTokenData(): JSONObject {
        val tokenData = globalDataReader.getDataByKeys(tokenKeyList)

        // The "md" entry is overwritten only when process returns a non-null result; otherwise its
        // raw value stays.
        MdDataProcessor.process(tokenData.optJSONObject("md"))?.let { tokenData.put("md", it) }

        return tokenData
    }
}
