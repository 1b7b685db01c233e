package com.jalranor.clinical.testing

import java.io.File
import java.net.ServerSocket

/**
 * Starts the backend stand-in (stubs/backend/server.py) on one port for the whole test run, and
 * points the app's base-URL setting at it before anything reads BuildConfig.
 */
object Backend {
    val port: Int = ServerSocket(0).use { it.localPort }
    val url = "http://127.0.0.1:$port/"
    // One signing secret for the run, so a session outlives a restart of the stand-in.
    private val secret = java.util.UUID.randomUUID().toString()
    private var process: Process? = null

    init {
        System.setProperty("clinic.baseUrl", url)
        Runtime.getRuntime().addShutdownHook(Thread { stop() })
    }

    /** (Re)starts the stand-in with fresh seeded state; [args] are the server's options. */
    fun start(vararg args: String) {
        stop()
        val server = File("stubs/backend/server.py").absolutePath
        val started = ProcessBuilder("python3", server, "--port", "$port", "--secret", secret, *args).redirectErrorStream(true).start()
        val line = started.inputStream.bufferedReader().readLine()
        check(line != null && line.startsWith("listening")) { "backend stand-in did not start: $line" }
        process = started
    }

    fun stop() {
        process?.destroy()
        process?.waitFor()
        process = null
    }
}
