package app

import com.mebenacorp.carolina.CarolinaAppApplication

/**
 * Gives the running application to code that has no Context at hand. Set in
 * CarolinaAppApplication.onCreate.
 */
object AppHolder {
    lateinit var app: CarolinaAppApplication

    @JvmStatic
    fun get(): CarolinaAppApplication = app
}
