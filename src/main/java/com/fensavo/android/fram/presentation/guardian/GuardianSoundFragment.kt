/*
 * Shows one guardian page, whose layout holds a cover image and a line of text filled from a
 * GuardianInfo. The info comes from the fragment's arguments or from a bind call. onViewCreated
 * binds the stored info with the text hidden, and a later bind with showSoundText true reveals the
 * sound's text.
 */
package com.fensavo.android.fram.presentation.guardian

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fensavo.android.fram.domain.guardian.GuardianInfo
import com.mebenacorp.pewdiepie.pew.die.pie.soundboard.sounds.memes.meme.free.funny.`fun`.top.carolina.R

/**
 * One guardian page: a noisemaker's cover and, once a sound was played on it, the sound's text.
 */
class GuardianSoundFragment : Fragment() {

    /**
     * An info set by bind wins. Until then the getter falls back to the serialized argument under
     * ARGUMENT_GUARDIAN_INFO, and it stays null if neither exists.
     */
    var guardianInfo: GuardianInfo? = null
        get() = field ?: arguments?.getSerializable("ARGUMENT_GUARDIAN_INFO") as GuardianInfo?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_guardian_sound, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        guardianInfo?.let { bind(it, false) }
    }

    /**
     * An info without an image keeps the cover shown.
     */
    fun bind(info: GuardianInfo, showSoundText: Boolean) {
        guardianInfo = info
        // A bind before the view exists only stores the info, because every view lookup here
        // returns null; onViewCreated then binds it once the layout is inflated.
        info.image?.let { view?.findViewById<ImageView>(R.id.guardian_sound_cover)?.setImageResource(it) }
        view?.findViewById<TextView>(R.id.guardian_sound_info)?.text = if (showSoundText) info.soundText ?: "" else ""
    }
}
