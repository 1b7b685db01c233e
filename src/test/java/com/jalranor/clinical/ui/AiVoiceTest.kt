/*
 * Exercises a consultation's AI Voice flow with Robolectric's AudioRecord fed from one of two
 * sources: a steady tone or silence. The tone test picks English, records, follows the job to the
 * reviewed SOAP note, saves it and checks the stored encounter. The silence test expects the job's
 * error and the record button back. ShadowAudioRecord holds the source statically, so it is set
 * before launch and cleared after each test.
 */
package com.jalranor.clinical.ui

import android.Manifest
import com.jalranor.clinical.di.AppDependencies
import com.jalranor.clinical.testing.Backend
import com.jalranor.clinical.testing.Screen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.sin

/** The host's microphone: a 440 Hz tone, delivered at the pace a real microphone gives it. */
private object Tone : ShadowAudioRecord.AudioRecordSource {
    /**
     * The sample counter runs on across reads, so the wave has no jump between buffers. It lives
     * in an object, so it also carries over between tests.
     */
    private var t = 0
    override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        // 32 000 bytes a second is 16 000 two-byte samples; e.g. a 3200-byte read sleeps 100 ms.
        Thread.sleep(sizeInBytes * 1000L / 32_000)
        for (i in 0 until sizeInBytes / 2) {
            // Sample t of a 440 Hz sine sampled at 16 000 Hz, with peak 8000 out of the 16-bit
            // range's 32767.
            val sample = (sin(2 * Math.PI * 440 * t++ / 16_000) * 8_000).toInt()
            // Little-endian order: low byte first, then the high byte at the next offset.
            audioData[offsetInBytes + 2 * i] = sample.toByte()
            audioData[offsetInBytes + 2 * i + 1] = (sample shr 8).toByte()
        }
        return sizeInBytes
    }
}

/** A microphone that gives nothing. */
private object Silence : ShadowAudioRecord.AudioRecordSource {
    override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        // Paces the reader by 20 ms and returns 0 bytes every time.
        Thread.sleep(20)
        return 0
    }
}

@RunWith(RobolectricTestRunner::class)
class AiVoiceTest {

    private fun openAiVoice(microphone: ShadowAudioRecord.AudioRecordSource): Screen {
        ShadowAudioRecord.setSource(microphone)
        // The microphone permission is granted in prepare, so the activity has it from its first
        // frame.
        val screen = Screen.launch { app -> shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO) }
        screen.openConsultation()
        screen.click("AI Voice")
        screen.waitForText("Start Recording")
        return screen
    }

    @After
    fun microphoneOff() = ShadowAudioRecord.clearSource()

    @Test
    fun recordingRunsTheVoiceJobAndTheReviewedSoapIsSavedToTheEncounter() {
        val screen = openAiVoice(Tone)
        screen.click("🇬🇧 English")
        // Waits until the choice is stored in the session's flow, not just shown on screen.
        screen.waitFor("English kept") { runBlocking { AppDependencies.getSessionManager().sttLanguageFlow.first() } == "English" }
        screen.click("Start Recording")
        // Real time passes so the tone delivers audio; 400 ms at 32 bytes per ms is about 12 800
        // bytes.
        Thread.sleep(400)
        screen.click("Stop & Generate")
        screen.waitForText("Transcribe")
        screen.waitForText("Review AI-Generated SOAP")
        screen.waitForText("Chief complaint: Headache since yesterday")
        // The screen must report "en" as the job's language.
        assertTrue(screen.texts().toString(), screen.shows("language en"))

        screen.scrollDown()
        screen.click("Save to Encounter")
        screen.waitForText("SOAP saved to the encounter.")
        val encounter = Backend.call("patients/p-2/encounters/draft")
        // The encounter stored on the server must hold the code R51 and the 16000 Hz WAV
        // description.
        assertTrue(encounter, encounter.contains("\"soap_icd10_codes\": [\"R51\"]") && encounter.contains("WAV 16000 Hz"))
        screen.click("Close Encounter")
        screen.waitForText("Today's Worklist")
        screen.close()
    }

    @Test
    fun aFailedJobShowsItsError() {
        val screen = openAiVoice(Silence)
        screen.click("Start Recording")
        // Stops at once, so the recording holds only the zero bytes that Silence returned.
        screen.click("Stop & Generate")
        screen.waitForText("The recording holds no audio")
        assertEquals(true, screen.shows("Start Recording"))
        screen.close()
    }
}
