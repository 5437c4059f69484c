/*
 * Runs two IronSource SDK classes under Robolectric. One test checks the JSON keys TokenDataReader
 * produces by default and after a key is added. The other checks that
 * ValidationUtils.validateNotNull rejects null and logs the given message.
 */
package com.ironsource.environment

import com.ironsource.environment.tokendata.TokenDataReader
import com.ironsource.mediationsdk.validation.ValidationUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import testing.AppTest

class IronSourcePiecesTest : AppTest() {

    @Test
    fun tokenDataReaderReadsItsKeysAndProcessesTheDeviceData() {
        val reader = TokenDataReader()
        val data = reader.readTokenData()
        // By default, only "asid" and "lat" are read, in that order, and "lat" is false here.
        assertEquals(listOf("asid", "lat"), data.keys().asSequence().toList())
        assertTrue(data.getString("asid").isNotEmpty())
        assertEquals(false, data.get("lat"))

        // The key list can be changed, and adding "md" adds a nested device object with three
        // keys.
        reader.tokenKeyList.add("md")
        val md = reader.readTokenData().getJSONObject("md")
        assertEquals(listOf("manufacturer", "model", "osVersion"), md.keys().asSequence().toList())
    }

    @Test
    fun validateNotNullRefusesNullAndLogsTheMessage() {
        // A non-null value passes and logs nothing. Only the null check logs its message under
        // "IronSourceAPI".
        assertTrue(ValidationUtils.validateNotNull("token", "unused"))
        assertFalse(ValidationUtils.validateNotNull(null, "token is missing"))
        assertEquals(listOf("token is missing"), ShadowLog.getLogsForTag("IronSourceAPI").map { it.msg })
    }
}
