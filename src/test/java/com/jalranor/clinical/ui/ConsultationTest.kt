/*
 * UI tests of the consultation screen. Most launch the app against freshly seeded backend data and
 * open the lowest worklist row's consultation through openConsultation. They cover the draft
 * encounter created on open and reused on return, the medication, laboratory and radiology order
 * sheets, saving and submitting orders, and a save that fails once the backend is stopped. One
 * test drives the two order view models directly, with a repository whose first category reply is
 * held back. It shows that a late reply does not replace the list of the category picked after it.
 */
package com.jalranor.clinical.ui

import androidx.lifecycle.viewModelScope
import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.catalogs.CatalogsRepository
import com.jalranor.clinical.di.AppDependencies
import com.jalranor.clinical.testing.Backend
import com.jalranor.clinical.testing.Screen
import com.jalranor.clinical.ui.medication.AddLabOrderViewModel
import com.jalranor.clinical.ui.medication.AddRadiologyOrderViewModel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Signs in and starts the consultation of the lowest row that the worklist shows: Siti Rahma's. */
fun Screen.openConsultation(): Screen {
    signIn()
    waitForText("Budi Santoso")
    // click picks the last node showing the text, which is the lowest row's button.
    click("Start Consultation")
    waitForText("Siti Rahma · MRN MRN-0002")
    // A count of 0 pending shows that the draft has loaded with no orders.
    waitForText("Orders · 0 pending")
    return this
}

@RunWith(RobolectricTestRunner::class)
class ConsultationTest {

    @Test
    fun consultationOpensANewDraftThenTheSameOneAndAsksBeforeGoingBack() {
        val screen = Screen.launch().openConsultation()
        assertTrue(screen.shows("Subjective") && screen.shows("Plan"))
        // The server's draft text is kept so the test can later check that reopening reused it.
        val draft = Backend.call("patients/p-2/encounters/draft")
        assertTrue(draft.contains("\"chief_complaint\": \"Headache since yesterday\""))

        screen.click("Back")
        screen.waitForText("Back to Worklist?")
        screen.click("Stay")
        assertTrue(screen.shows("Orders · 0 pending") && !screen.shows("Back to Worklist?"))
        screen.click("Back")
        screen.click("Yes, Go Back")
        screen.waitForText("Today's Worklist")
        // Waiting for the status text shows that the list was fetched again.
        screen.waitForText("In consultation") // the list loads again on the way back

        screen.click("Siti Rahma") // in consultation: a tap opens it again
        screen.waitForText("Orders · 0 pending")
        // An identical draft means the same encounter was reopened and no new one was made.
        assertEquals(draft, Backend.call("patients/p-2/encounters/draft"))
        screen.close()
    }

    @Test
    fun medicationIsFoundConfiguredKeptAndAddedToTheConsultation() {
        val screen = Screen.launch().openConsultation()
        screen.click("+ Medication")
        screen.type("Search medication", "am")
        // A fixed wait, since only the hint should appear for two letters.
        screen.idle(600)
        assertTrue(screen.shows("Type 3 letters or more."))
        screen.type("Search medication", "amox")
        screen.waitForText("Amoxicillin")
        screen.click("Amoxicillin")
        screen.waitForText("DOSAGE FORM")
        screen.click("500 mg")
        screen.click("TID")
        screen.click("Other") // the duration's
        screen.type("Days", "10")
        screen.click("PRN (as needed)")
        screen.click("After meals")
        screen.click("Keep order")
        screen.waitForText("Amoxicillin · 500 mg capsule · TID")
        screen.click("Add 1 to consultation")
        screen.waitForText("500 mg capsule oral · TID × 10d PRN · After meals")
        screen.close()
    }

    @Test
    fun laboratoryAndRadiologyOrdersComeFromTheSyncedCatalogs() {
        val screen = Screen.launch().openConsultation()
        screen.click("+ Laboratory")
        screen.waitForText("Complete Blood Count")
        screen.click("Chemistry")
        // The filter must show a Chemistry test and hide a test from another category.
        screen.waitFor("the Chemistry tests only") { screen.shows("Hemoglobin A1c") && !screen.shows("Complete Blood Count") }
        screen.click("All")
        screen.type("Search tests", "cbc")
        // Waits until the search has dropped the test that does not match.
        screen.waitFor("the search") { !screen.shows("Hemoglobin A1c") }
        screen.click("Complete Blood Count")
        screen.click("Urgent")
        screen.click("Add 1 tests")
        screen.waitForText("Blood · EDTA")
        assertTrue(screen.shows("urgent"))

        screen.click("+ Radiology")
        screen.waitForText("CT Head")
        screen.click("CT Head")
        screen.click("Add 1 procedures")
        screen.waitForText("CT · Head · w/ contrast")
        screen.close()
    }

    @Test
    fun aLateCategoryReplyLeavesTheLastPickedCategorysList() {
        val screen = Screen.launch().signIn()
        val catalogs = AppDependencies.catalogsRepository
        // Waits until the sync after sign-in has put both radiology entries into the local store.
        screen.waitFor("the catalogs in Room") { runBlocking { (catalogs.getRadiologyCatalog() as? NetworkResult.Success)?.data?.size == 2 } }
        // The first category picked on each sheet answers only after the second.
        val late = CompletableDeferred<Unit>()
        // Delegation sends every other call to the real repository. The two overrides fetch the
        // real reply first and then hold it, but only for the first category picked on each sheet.
        val slowFirst = object : CatalogsRepository by catalogs {
            override suspend fun getRadiologyByCategory(category: String) =
                catalogs.getRadiologyByCategory(category).also { if (category == "CT") late.await() }
            override suspend fun getLabTestsByCategory(category: String) =
                catalogs.getLabTestsByCategory(category).also { if (category == "Chemistry") late.await() }
        }
        // launchIn keeps a collector on uiState, so its value updates while the test reads it.
        val radiology = AddRadiologyOrderViewModel(slowFirst).apply { uiState.launchIn(viewModelScope) }
        val laboratory = AddLabOrderViewModel(slowFirst).apply { uiState.launchIn(viewModelScope) }
        screen.waitFor("both catalogs") { !radiology.uiState.value.isLoading && !laboratory.uiState.value.isLoading }
        radiology.selectCategory("CT")
        radiology.selectCategory("X-Ray")
        laboratory.selectCategory("Chemistry")
        laboratory.selectCategory("Hematology")
        // The second picks' replies arrive while the first picks' replies are still held.
        screen.waitFor("the second picks") { !radiology.uiState.value.isLoading && !laboratory.uiState.value.isLoading }
        // Releases the held replies after the second picks have loaded; the idle gives them time
        // to land.
        late.complete(Unit)
        screen.idle(300)
        // Each sheet must still show the second pick's list.
        assertEquals(listOf("Chest X-Ray PA"), radiology.uiState.value.visibleProcedures.map { it.name })
        assertEquals(listOf("Complete Blood Count", "Erythrocyte Sedimentation Rate"), laboratory.uiState.value.visibleTests.map { it.name })
        screen.close()
    }

    @Test
    fun saveDraftKeepsTheOrdersSubmitSendsThemAndASaveErrorShows() {
        val screen = Screen.launch().openConsultation()
        screen.click("+ Radiology")
        screen.waitForText("Chest X-Ray PA")
        screen.click("Chest X-Ray PA")
        screen.click("Add 1 procedures")
        screen.click("Save Draft")
        screen.waitForText("Orders · 1 pending")
        // Save Draft must store the order in the server's draft.
        assertTrue(Backend.call("patients/p-2/encounters/draft").contains("\"test_name\": \"Chest X-Ray PA\""))

        screen.click("Submit Orders")
        screen.waitForText("Finished")
        // Submitting marks the consultation completed on the server.
        assertTrue(Backend.call("patients/p-2/consultations").contains("\"status\": \"completed\""))

        screen.click("Start Consultation") // Budi Santoso's, now the lowest open row
        screen.waitForText("Orders · 0 pending")
        // With the backend stopped, the next save cannot connect and the screen must show that
        // error.
        Backend.stop()
        screen.click("Save Draft")
        screen.waitForText("Failed to connect")
        screen.close()
    }
}
