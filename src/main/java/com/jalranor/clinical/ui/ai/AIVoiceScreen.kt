/*
 * Turns a spoken recording into a SOAP draft for one encounter, using a small state machine held
 * in phase. Ready or Failed offers recording, Recording offers stop, Processing shows the job's
 * progress, and Review shows five editable SOAP fields. WavRecorder captures microphone audio on
 * its own thread into a cache file. Stopping it writes the file, which is submitted as an EMR
 * voice job and polled until it completes or fails. The finished draft fills the fields, save()
 * sends them to the encounters repository, and the close action is offered only after that.
 */
package com.jalranor.clinical.ui.ai

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.emrvoice.VoiceJobResult
import com.jalranor.clinical.core.domain.emrvoice.VoiceJobStatus
import com.jalranor.clinical.di.AppDependencies
import com.jalranor.clinical.ui.theme.EmrAI
import com.jalranor.clinical.ui.theme.EmrAILight
import com.jalranor.clinical.ui.theme.EmrBg
import com.jalranor.clinical.ui.theme.EmrBorder
import com.jalranor.clinical.ui.theme.EmrGreen
import com.jalranor.clinical.ui.theme.EmrGreenLight
import com.jalranor.clinical.ui.theme.EmrOrange
import com.jalranor.clinical.ui.theme.EmrOrangeLight
import com.jalranor.clinical.ui.theme.EmrRed
import com.jalranor.clinical.ui.theme.EmrRedLight
import com.jalranor.clinical.ui.theme.EmrSurface
import com.jalranor.clinical.ui.theme.EmrText1
import com.jalranor.clinical.ui.theme.EmrText2
import com.jalranor.clinical.ui.theme.EmrText3
import com.jalranor.clinical.ui.theme.IbmPlexSans
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Private at top level, so only this file can use it.
 */
private data class AiStep(val n: Int, val label: String)

/**
 * Private to this file; badge colours are held per section.
 */
private data class SoapSectionMeta(
    val key: String,
    val label: String,
    val badgeBg: Color,
    val badgeBorder: Color,
    val badgeText: Color
)

/**
 * Step labels shown while processing. Their list position, not n, is compared with the job step
 * index.
 */
private val STEPS = listOf(AiStep(1, "Upload"), AiStep(2, "Transcribe"), AiStep(3, "Draft SOAP"), AiStep(4, "Review"))

// The job's step names, in order; each lights the AiStep of the same position.
private val JOB_STEPS = listOf("queued", "transcribing", "drafting", "completed")

/**
 * Order matters: fields[i] holds SECTIONS[i], and save() reads fields 0 to 4 as subjective,
 * objective, assessment, plan and ICD-10 codes. Reordering this list without changing save() sends
 * text to the wrong section.
 */
private val SECTIONS = listOf(
    SoapSectionMeta("subjective", "Subjective", EmrRedLight, EmrRed, EmrRed),
    SoapSectionMeta("objective", "Objective", EmrAILight, EmrAI, EmrAI),
    SoapSectionMeta("assessment", "Assessment", EmrOrangeLight, EmrOrange, EmrOrange),
    SoapSectionMeta("plan", "Plan", EmrGreenLight, EmrGreen, EmrGreen),
    SoapSectionMeta("icd10_codes", "ICD-10 Codes", EmrBg, EmrBorder, EmrText2),
)

/**
 * Maps the stored language name to the code sent with the job. Any other name falls back to "id"
 * where it is looked up.
 */
private val LANGUAGE_CODES = mapOf("Indonesian" to "id", "English" to "en")

/**
 * Used both for capture and for the WAV header. At 16-bit mono this is 32,000 bytes of audio per
 * second.
 */
private const val SAMPLE_RATE = 16_000

/** Records 16-bit mono PCM from the microphone and writes it as a WAV file when stopped. */
private class WavRecorder(private val file: File) {
    /**
     * Set false by stop() on the caller's thread and read by the worker loop. Volatile makes that
     * change visible so the loop ends.
     */
    @Volatile private var running = false
    /**
     * Null until start(). stop() joins it, so the file is complete before stop() returns.
     */
    private var worker: Thread? = null

    fun start() {
        // getMinBufferSize returns a negative code on error. coerceAtLeast turns that, or any
        // smaller minimum, into 4096 bytes.
        val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            .coerceAtLeast(4096)
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        running = true
        // Reading, buffering and writing the file all happen on this thread; the caller only flips
        // running.
        worker = thread(name = "wav-recorder") {
            // The whole recording stays in memory until stop. Five minutes is 5 × 60 × 32,000 =
            // 9,600,000 bytes.
            val pcm = ByteArrayOutputStream()
            val buffer = ByteArray(bufferSize)
            record.startRecording()
            while (running) {
                // Only positive counts are appended. An error code or zero adds nothing, and the
                // loop keeps reading until running is false.
                val n = record.read(buffer, 0, buffer.size)
                if (n > 0) pcm.write(buffer, 0, n)
            }
            record.stop()
            record.release()
            // Standard 44-byte little-endian RIFF/WAVE header for 16 kHz mono 16-bit PCM, built
            // once the data size is known.
            val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
                // RIFF size counts everything after its own 8 bytes, which is 36 header bytes plus
                // the data. Ten seconds gives 320,000 data bytes and a value of 320,036.
                put("RIFF".toByteArray()); putInt(36 + pcm.size()); put("WAVE".toByteArray())
                // fmt chunk of 16 bytes: format 1 (PCM), 1 channel, then the sample rate.
                put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(SAMPLE_RATE)
                // Byte rate is 16,000 × 2 = 32,000, block align is 2 bytes per frame, and there
                // are 16 bits per sample.
                putInt(SAMPLE_RATE * 2); putShort(2); putShort(16)
                put("data".toByteArray()); putInt(pcm.size())
            }
            // writeBytes replaces any earlier file, so a new recording for the same encounter
            // overwrites the last one. The file ends up 44 bytes longer than the PCM data.
            file.writeBytes(header.array() + pcm.toByteArray())
        }
    }

    /**
     * Blocks the calling thread until the WAV file is written. A second call, or one made before
     * start(), returns at once because the worker has ended or is null.
     */
    fun stop() {
        running = false
        worker?.join()
    }
}

/**
 * Screen state. Failed keeps the recording controls visible for another try. Processing carries
 * the latest job status, which is null until the first poll answers.
 */
private sealed class Phase {
    object Ready : Phase()
    object Recording : Phase()
    data class Processing(val job: VoiceJobResult?) : Phase()
    object Review : Phase()
    data class Failed(val message: String) : Phase()
}

/**
 * AI voice for one encounter: choose the language, record, follow the EMR voice job, then review
 * the drafted SOAP, save it to the encounter and close the encounter.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AIVoiceScreen(
    encounterId: String,
    windowSizeClass: WindowSizeClass,
    onBack: () -> Unit,
    onCloseEncounter: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val sessionManager = AppDependencies.getSessionManager()
    // Shows Indonesian until the stored value arrives, then follows every value a chip saves.
    val language by sessionManager.sttLanguageFlow.collectAsState(initial = "Indonesian")
    var phase by remember { mutableStateOf<Phase>(Phase.Ready) }
    // Five editable strings, one per SECTIONS entry, filled when the job completes.
    val fields = remember { mutableStateListOf("", "", "", "", "") }
    var saved by remember { mutableStateOf(false) }
    var saveError by remember { mutableStateOf<String?>(null) }
    // One file per encounter in the cache directory. It is remembered, so recording and upload use
    // the same path.
    val audioFile = remember { File(context.cacheDir, "encounter-$encounterId.wav") }
    val recorder = remember { WavRecorder(audioFile) }
    // Leaving the screen stops any recording, so the worker thread ends and the file is written.
    DisposableEffect(recorder) { onDispose { recorder.stop() } }

    fun startRecording() {
        recorder.start()
        phase = Phase.Recording
    }

    // Asks for the microphone when it is not yet granted. Granting starts recording at once;
    // refusing moves to Failed with a message.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startRecording() else phase = Phase.Failed("Microphone permission is needed to record.")
    }

    fun stopAndSend() {
        // Stopping first makes sure the WAV file is complete before it is uploaded.
        recorder.stop()
        phase = Phase.Processing(null)
        scope.launch {
            // Runs in the composition's scope, so leaving the screen cancels both the submit and
            // the polling loop.
            val created = AppDependencies.emrVoiceRepository.submitRecordingJob(
                encounterId, audioFile, LANGUAGE_CODES[language] ?: "id")
            if (created is NetworkResult.Error) {
                phase = Phase.Failed(created.message)
                return@launch
            }
            // The server's poll interval, raised to at least one second. A value of 0 becomes 1
            // and waits 1000 ms; a value of 3 waits 3000 ms.
            val interval = (created as NetworkResult.Success).data.recommendedPollIntervalSeconds.coerceAtLeast(1)
            // Ends only when the job completes, the job fails or a status call errors. The first
            // check comes one interval after submit.
            while (true) {
                delay(interval * 1000L)
                when (val status = AppDependencies.emrVoiceRepository.getJobStatus(encounterId)) {
                    is NetworkResult.Success -> {
                        val job = status.data
                        when (job.status) {
                            VoiceJobStatus.COMPLETED -> {
                                val result = job.result.orEmpty()
                                @Suppress("UNCHECKED_CAST")
                                val draft = (result["draft"] as? Map<String, Any?>) ?: result
                                // Lists are joined with ", ", so icd10_codes ["A1", "B2"] becomes
                                // "A1, B2". A missing key gives "", and anything else gives its
                                // toString().
                                SECTIONS.forEachIndexed { i, section ->
                                    fields[i] = when (val value = draft[section.key]) {
                                        is List<*> -> value.joinToString(", ")
                                        null -> ""
                                        else -> value.toString()
                                    }
                                }
                                phase = Phase.Review
                                return@launch
                            }
                            VoiceJobStatus.FAILED -> {
                                // Prefers the job's error, then its message, then a fixed text.
                                phase = Phase.Failed(job.error ?: job.message ?: "The voice job failed.")
                                return@launch
                            }
                            else -> phase = Phase.Processing(job)
                        }
                    }
                    is NetworkResult.Error -> {
                        phase = Phase.Failed(status.message)
                        return@launch
                    }
                    // Loading is not an answer, so the loop just polls again after the next
                    // interval.
                    NetworkResult.Loading -> {}
                }
            }
        }
    }

    fun save() {
        scope.launch {
            // Clears the previous error so a retry shows only its own outcome.
            saveError = null
            // The ICD-10 text is split back on commas, trimmed, and blanks are dropped. "A1, B2,"
            // sends ["A1", "B2"], and an empty field sends an empty list.
            val result = AppDependencies.encountersRepository.updateSoap(
                encounterId,
                subjective = fields[0],
                objective = fields[1],
                assessment = fields[2],
                plan = fields[3],
                icd10Codes = fields[4].split(",").map { it.trim() }.filter { it.isNotEmpty() },
            )
            // Success swaps the save button for Close Encounter. An error is shown above the
            // button, which stays available for another try.
            when (result) {
                is NetworkResult.Success -> saved = true
                is NetworkResult.Error -> saveError = result.message
                NetworkResult.Loading -> {}
            }
        }
    }

    // Content width cap: 600 dp on compact widths, 760 dp on medium and expanded.
    val maxWidth = if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) 600.dp else 760.dp
    Column(Modifier.fillMaxSize().background(EmrBg)) {
        Row(
            Modifier.fillMaxWidth().background(EmrSurface).padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = EmrText1)
            }
            Text("AI Voice", color = EmrText1, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = IbmPlexSans)
        }
        HorizontalDivider(color = EmrBorder)
        LazyColumn(
            Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when (val p = phase) {
                // Ready, Recording and Failed share one layout; only the error text and which
                // button shows differ.
                Phase.Ready, Phase.Recording, is Phase.Failed -> item {
                    Column(Modifier.widthIn(max = maxWidth).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text("Speech language", color = EmrText3, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = IbmPlexSans)
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Chips are disabled while recording, so the language sent with the
                            // job is the one chosen before capture began. A tap saves the choice,
                            // and language updates from the flow.
                            FilterChip(selected = language == "Indonesian", enabled = p !is Phase.Recording,
                                onClick = { scope.launch { sessionManager.saveSttLanguage("Indonesian") } }, label = indonesianLabel)
                            FilterChip(selected = language == "English", enabled = p !is Phase.Recording,
                                onClick = { scope.launch { sessionManager.saveSttLanguage("English") } }, label = englishLabel)
                        }
                        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp), content = soapChips)
                        if (p is Phase.Failed) Text(p.message, color = EmrRed, fontSize = 13.sp, fontFamily = IbmPlexSans)
                        // While recording, the only action is Stop & Generate. Otherwise Start
                        // Recording checks the permission and either starts at once or asks for
                        // it.
                        if (p is Phase.Recording) {
                            Button(onClick = ::stopAndSend, colors = ButtonDefaults.buttonColors(containerColor = EmrRed)) {
                                Text("Stop & Generate", fontFamily = IbmPlexSans)
                            }
                        } else {
                            Button(
                                onClick = {
                                    val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                                        PackageManager.PERMISSION_GRANTED
                                    if (granted) startRecording() else permission.launch(Manifest.permission.RECORD_AUDIO)
                                },
                                colors = ButtonDefaults.buttonColors(containerColor = EmrAI),
                            ) { Text("Start Recording", fontFamily = IbmPlexSans) }
                        }
                    }
                }
                is Phase.Processing -> item {
                    val job = p.job
                    // Index of the job's step in JOB_STEPS. No job yet reads as queued, and an
                    // unknown step gives -1; both show as 0. For drafting the index is 2, so
                    // Upload, Transcribe and Draft SOAP are lit.
                    val current = JOB_STEPS.indexOf(job?.step ?: "queued").coerceAtLeast(0)
                    Column(Modifier.widthIn(max = maxWidth).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(job?.message ?: "Uploading the recording…", color = EmrText1, fontSize = 14.sp, fontFamily = IbmPlexSans)
                        // Progress is treated as a percentage: 45 fills 0.45 of the bar, and no
                        // job shows an empty bar.
                        LinearProgressIndicator(progress = { (job?.progress ?: 0) / 100f }, modifier = Modifier.fillMaxWidth(), color = EmrAI)
                        STEPS.forEachIndexed { i, step ->
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                Box(Modifier.size(22.dp).clip(CircleShape).background(if (i <= current) EmrAI else EmrBorder),
                                    contentAlignment = Alignment.Center) {
                                    Text("${step.n}", color = EmrSurface, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                                }
                                Text(step.label, color = if (i <= current) EmrText1 else EmrText3, fontSize = 13.sp, fontFamily = IbmPlexSans)
                            }
                        }
                    }
                }
                // Review shows one header item, one editable item per section, and a final item
                // with the save or close action.
                Phase.Review -> {
                    item(content = reviewHeader)
                    SECTIONS.forEachIndexed { i, section ->
                        item {
                            Column(Modifier.widthIn(max = maxWidth).fillMaxWidth()) {
                                Text(section.label, color = section.badgeText, fontSize = 11.sp, fontWeight = FontWeight.Bold,
                                    fontFamily = IbmPlexSans,
                                    modifier = Modifier.clip(RoundedCornerShape(6.dp)).background(section.badgeBg)
                                        .border(1.dp, section.badgeBorder, RoundedCornerShape(6.dp)).padding(horizontal = 8.dp, vertical = 3.dp))
                                // Edits write straight into fields, which save() reads when
                                // pressed.
                                OutlinedTextField(value = fields[i], onValueChange = { fields[i] = it },
                                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp))
                            }
                        }
                    }
                    item {
                        Column(Modifier.widthIn(max = maxWidth).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            saveError?.let { Text(it, color = EmrRed, fontSize = 13.sp, fontFamily = IbmPlexSans) }
                            if (saved) {
                                Text("SOAP saved to the encounter.", color = EmrGreen, fontSize = 13.sp, fontFamily = IbmPlexSans)
                                Button(onClick = onCloseEncounter, colors = ButtonDefaults.buttonColors(containerColor = EmrRed)) {
                                    Text("Close Encounter", fontFamily = IbmPlexSans)
                                }
                            } else {
                                Button(onClick = ::save, colors = ButtonDefaults.buttonColors(containerColor = EmrAI)) {
                                    Text("Save to Encounter", fontFamily = IbmPlexSans)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
