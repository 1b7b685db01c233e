package com.jalranor.clinical.ui.ai

/**
 * Private at top level, so only this file can use it.
 */
private data class AiStep(val n: Int, val label: String)
