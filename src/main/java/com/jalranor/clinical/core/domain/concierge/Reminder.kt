/*
 * Describes one reminder by type, title and status, with a due time that may be null.
 */
package com.jalranor.clinical.core.domain.concierge

data class Reminder(val id: String, val reminderType: String, val title: String, val dueAt: String?, val status: String)
