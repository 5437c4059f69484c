package com.fensavo.android.fram.presentation.splash

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensavo.android.fram.presentation.home.view.MainActivity
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest

class SplashActivityTest : AppTest() {

    @Test
    fun servedConfigOpensTheHomeWithTheSoundGrid() {
        completeOnboarding()
        respond("/app/carolina/promo/app.json", "", 404)
        launchSplash()

        val started = awaitStartedActivity()!!
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        val home = open(MainActivity::class.java, started)
        val grid = home.findViewById<RecyclerView>(R.id.main_recycler)
        assertEquals(4, grid.adapter!!.itemCount)
    }

    @Test
    fun configForAnotherAppShowsTheDisabledLayout() {
        config("com.example.other", message = "Moved", button = "Get it")
        val splash = launchSplash()

        assertTrue(idleUntil { splash.findViewById<View>(R.id.shit_layout).visibility == View.VISIBLE })
        assertEquals("Moved", splash.findViewById<TextView>(R.id.shit_layout_message).text)
        assertEquals("Get it", splash.findViewById<Button>(R.id.shit_update).text)
        assertNull(nextStartedActivity())
    }
}
