/*
 * Runs the Python backend server as a child process and calls its API over plain HTTP. The base
 * URL is settled once, when the object is first used. start must come before call. Every start
 * stops the previous process first, and a shutdown hook stops the last one when the JVM exits.
 */
package com.jalranor.clinical.testing

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.ServerSocket

/**
 * Starts the backend stand-in (stubs/backend/server.py) on the port that the app's base-URL
 * setting names: the build sets clinic.baseUrl to a free port before any class reads
 * BuildConfig; elsewhere this picks one.
 */
object Backend {
    /**
     * A preset clinic.baseUrl wins. Otherwise a socket on port 0 yields a free port, and the URL
     * is written back to that property for later readers.
     */
    val url: String = System.getProperty("clinic.baseUrl")
        ?: "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/".also { System.setProperty("clinic.baseUrl", it) }
    private val port = URL(url).port
    // One signing secret for the run, so a session outlives a restart of the stand-in.
    private val secret = java.util.UUID.randomUUID().toString()
    private var process: Process? = null

    init {
        Runtime.getRuntime().addShutdownHook(Thread { stop() })
    }

    /** (Re)starts the stand-in with fresh seeded state; [args] are the server's options. */
    fun start(vararg args: String) {
        stop()
        val server = File("stubs/backend/server.py").absolutePath
        val started = ProcessBuilder("python3", server, "--port", "$port", "--secret", secret, *args).redirectErrorStream(true).start()
        // Blocks until the server prints its first line. stderr is merged into this stream, so a
        // crash's first output line fails the check below.
        val line = started.inputStream.bufferedReader().readLine()
        check(line != null && line.startsWith("listening")) { "backend stand-in did not start: $line" }
        process = started
    }

    /** Calls the stand-in's API as [email] and returns the reply's body. */
    fun call(path: String, email: String = "dr.ana.putri@clinic.example", password: String = "Clinic#2026"): String {
        val login = URL(url + "auth/login").openConnection() as HttpURLConnection
        login.requestMethod = "POST"
        login.doOutput = true
        login.setRequestProperty("Content-Type", "application/json")
        login.outputStream.write("""{"email":"$email","password":"$password"}""".toByteArray())
        // Takes the access token from the login reply's JSON text by regex; no match throws at the
        // !!.
        val token = Regex("\"access_token\": \"([^\"]+)\"").find(login.inputStream.reader().readText())!!.groupValues[1]
        val call = URL(url + path).openConnection() as HttpURLConnection
        call.setRequestProperty("Authorization", "Bearer $token")
        return call.inputStream.reader().readText()
    }

    fun stop() {
        process?.destroy()
        // Waits for the process to exit, so a start that follows does not overlap it.
        process?.waitFor()
        process = null
    }
}
