/*
 * Patient worklist row; only rm is nullable, and age is numeric.
 */
package com.jalranor.clinical.ui.worklist

data class Patient(val id: String, val patientId: String, val name: String, val adm: String, val rm: String?, val insurance: String, val status: String, val age: Int, val chief: String)
