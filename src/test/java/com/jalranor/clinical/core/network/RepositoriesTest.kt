/*
 * Builds each repository by hand from the same provider functions the dependency graph uses, then
 * drives it against the test backend and checks decoded results and HTTP error codes. Every test
 * shares one Retrofit client. Its auth interceptor and token authenticator both read the same
 * preferences store, which is why signIn writes tokens there: later calls then go out as that
 * user. The two top-level helpers unwrap a NetworkResult, and each throws when the result has the
 * other shape, so an unexpected outcome fails the test with the result in the message. Untyped
 * JSON maps hold numbers as Double, hence values such as 1.0 and 2.0.
 */
package com.jalranor.clinical.core.network

import android.database.sqlite.SQLiteDatabase
import androidx.datastore.preferences.core.edit
import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.consultations.LabRadiologyOrderInput
import com.jalranor.clinical.core.domain.consultations.MedicationOrderInput
import com.jalranor.clinical.core.domain.consultations.SoapInput
import com.jalranor.clinical.core.domain.emrvoice.VoiceJobStatus
import com.jalranor.clinical.core.network.admin.AdminRepositoryImpl_Factory
import com.jalranor.clinical.core.network.admin.di.AdminProvideModule
import com.jalranor.clinical.core.network.ai.AiRepositoryImpl_Factory
import com.jalranor.clinical.core.network.ai.di.AiProvideModule
import com.jalranor.clinical.core.network.audit.AuditRepositoryImpl_Factory
import com.jalranor.clinical.core.network.audit.di.AuditProvideModule_ProvideAuditApiServiceFactory
import com.jalranor.clinical.core.network.auth.AuthInterceptor
import com.jalranor.clinical.core.network.auth.AuthRepositoryImpl_Factory
import com.jalranor.clinical.core.network.catalogs.CatalogsRepositoryImpl_Factory
import com.jalranor.clinical.core.network.catalogs.di.CatalogsProvideModule
import com.jalranor.clinical.core.network.clinicalintelligence.ClinicalIntelligenceRepositoryImpl
import com.jalranor.clinical.core.network.clinicalintelligence.di.ClinicalIntelligenceProvideModule
import com.jalranor.clinical.core.network.clinicalreview.ClinicalReviewRepositoryImpl
import com.jalranor.clinical.core.network.clinicalreview.di.ClinicalReviewProvideModule
import com.jalranor.clinical.core.network.concierge.ConciergeRepositoryImpl
import com.jalranor.clinical.core.network.concierge.di.ConciergeProvideModule
import com.jalranor.clinical.core.network.consultations.ConsultationsRepositoryImpl
import com.jalranor.clinical.core.network.consultations.di.ConsultationsProvideModule
import com.jalranor.clinical.core.network.di.NetworkProvideModule
import com.jalranor.clinical.core.network.emrvoice.EmrVoiceRepositoryImpl
import com.jalranor.clinical.core.network.emrvoice.di.EmrVoiceProvideModule
import com.jalranor.clinical.core.network.encounters.EncountersRepositoryImpl
import com.jalranor.clinical.core.network.encounters.di.EncountersProvideModule
import com.jalranor.clinical.core.network.enterprise.EnterpriseRepositoryImpl
import com.jalranor.clinical.core.network.enterprise.di.EnterpriseProvideModule
import com.jalranor.clinical.core.network.healthintelligence.HealthIntelligenceRepositoryImpl
import com.jalranor.clinical.core.network.healthintelligence.di.HealthIntelligenceProvideModule
import com.jalranor.clinical.core.network.healthtimeline.HealthTimelineRepositoryImpl
import com.jalranor.clinical.core.network.healthtimeline.di.HealthTimelineProvideModule
import com.jalranor.clinical.core.network.healthtwin.HealthTwinRepositoryImpl
import com.jalranor.clinical.core.network.healthtwin.di.HealthTwinProvideModule
import com.jalranor.clinical.core.network.icd10.Icd10RepositoryImpl
import com.jalranor.clinical.core.network.icd10.di.Icd10ProvideModule
import com.jalranor.clinical.core.network.lab.LabRepositoryImpl
import com.jalranor.clinical.core.network.lab.di.LabProvideModule
import com.jalranor.clinical.core.network.medications.MedicationsRepositoryImpl
import com.jalranor.clinical.core.network.medications.di.MedicationsProvideModule
import com.jalranor.clinical.core.network.patients.PatientsRepositoryImpl
import com.jalranor.clinical.core.network.patients.di.PatientsProvideModule
import com.jalranor.clinical.core.network.pharmacy.PharmacyRepositoryImpl
import com.jalranor.clinical.core.network.pharmacy.di.PharmacyProvideModule
import com.jalranor.clinical.core.network.platform.PlatformRepositoryImpl
import com.jalranor.clinical.core.network.platform.di.PlatformProvideModule
import com.jalranor.clinical.core.network.reports.ReportsRepositoryImpl
import com.jalranor.clinical.core.network.reports.di.ReportsProvideModule
import com.jalranor.clinical.core.network.telemedicine.TelemedicineRepositoryImpl
import com.jalranor.clinical.core.network.telemedicine.di.TelemedicineProvideModule
import com.jalranor.clinical.core.network.users.UsersRepositoryImpl
import com.jalranor.clinical.core.network.users.di.UsersProvideModule
import com.jalranor.clinical.testing.Backend
import java.io.File
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/**
 * Returns the data of a Success result; for any other result, error() throws an
 * IllegalStateException that includes the result itself.
 */
fun <T> NetworkResult<T>.ok(): T = (this as? NetworkResult.Success ?: error("expected success: $this")).data

/**
 * Gives the HTTP code carried by an Error result, which may be null; it throws when the result is
 * a Success.
 */
val NetworkResult<*>.code: Int? get() = (this as? NetworkResult.Error ?: error("expected an error: $this")).code

/**
 * Each repository of the library, built as the Dagger graph joins it (NetworkProvideModule's
 * client and Retrofit, the area's provide module, the committed factory where there is one),
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    /**
     * JUnit creates a new instance for each test method, so these fields are built again for every
     * test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val dataStore = NetworkProvideModule.provideDataStore(app)
    private val moshi = NetworkProvideModule.provideMoshi()
    private val io = NetworkProvideModule.provideIoDispatcher()
    /**
     * The client gets the auth interceptor and token authenticator built over dataStore, which
     * ties authentication to whatever tokens signIn has stored.
     */
    private val retrofit: Retrofit = NetworkProvideModule.provideRetrofit(
        NetworkProvideModule.provideOkHttpClient(AuthInterceptor(dataStore), NetworkProvideModule.provideTokenAuthenticator(dataStore, moshi)),
        moshi,
    )
    private val auth = AuthRepositoryImpl_Factory.newInstance(NetworkProvideModule.provideAuthApiService(retrofit), io)

    /**
     * Logs in, then stores the access and refresh tokens under the interceptor's keys. From then
     * on, every repository built on retrofit acts as this account. The defaults sign in the doctor
     * account.
     */
    private fun signIn(email: String = "dr.ana.putri@clinic.example", password: String = "Clinic#2026") = runBlocking {
        val tokens = auth.login(email, password).ok()
        dataStore.edit {
            it[AuthInterceptor.ACCESS_TOKEN_KEY] = tokens.accessToken
            it[AuthInterceptor.REFRESH_TOKEN_KEY] = tokens.refreshToken
        }
    }

    /**
     * Builds a three-part, dot-separated token. The middle part is the unpadded URL-safe Base64 of
     * a JSON object holding the email; the first and last parts are fixed.
     */
    private fun idToken(email: String) =
        "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString("""{"email":"$email"}""".toByteArray()) + ".x"

    /**
     * Runs before each test, so every test starts with the backend started and the default account
     * signed in.
     */
    @Before
    fun freshBackend() {
        Backend.start()
        signIn()
    }

    @Test
    fun auth() = runBlocking {
        // A wrong password gives 401 rather than a success.
        assertEquals(401, auth.login("dr.ana.putri@clinic.example", "wrong").code)
        assertEquals("new@clinic.example", auth.register("new@clinic.example", "pw1", "New Doctor", "DOCTOR").ok().email)
        assertTrue(auth.resendVerification("new@clinic.example").ok().message.contains("new@clinic.example"))
        assertTrue(auth.forgotPassword("dr.ana.putri@clinic.example").ok().message.contains("dr.ana.putri"))
        assertTrue(auth.contactUs("Dr. Lee", "lee@clinic.example", "Access please", "Clinic B").ok().message.contains("lee@"))
        // The admin account is needed to read notification logs, which carry the verification and
        // reset codes sent by the previous calls.
        signIn("admin@clinic.example", "Admin#2026")
        val admin = AdminRepositoryImpl_Factory.newInstance(AdminProvideModule.provideAdminApiService(retrofit), io)
        val bodies = admin.getNotificationLogs().ok()["items"] as List<*>
        // Takes the last log body that mentions both the given template name and "code", and pulls
        // out the 8 hex digits after "code ". last and !! throw when no such body or code exists,
        // which fails the test.
        fun code(of: String) = Regex("code ([0-9a-f]{8})").find(bodies.map { it.toString() }.last { of in it && "code" in it })!!.groupValues[1]
        assertEquals(400, auth.verifyEmail("bogus").code)
        assertTrue(auth.verifyEmail(code("email_verification")).ok().message.contains("verified"))
        // Resetting the password changes it, so the next signIn has to pass the new password.
        assertTrue(auth.resetPassword(code("password_reset"), "Clinic#2027").ok().message.contains("dr.ana.putri"))
        signIn(password = "Clinic#2027")
        assertTrue(auth.changePassword("Clinic#2027", "Clinic#2028").ok().message.isNotEmpty())
        // A wrong current password gives 400, and the password stays as it was.
        assertEquals(400, auth.changePassword("wrong", "x").code)
        assertTrue(auth.googleLink(idToken("dr.ana.putri@clinic.example")).ok().message.contains("linked"))
        assertTrue(auth.googleLogin(idToken("dr.ana.putri@clinic.example")).ok().accessToken.isNotEmpty())
        // The same kind of token is refused for the admin Google login when it carries the
        // doctor's email (403) and accepted when it carries the admin's.
        assertEquals(403, auth.adminGoogleLogin(idToken("dr.ana.putri@clinic.example")).code)
        assertTrue(auth.adminGoogleLogin(idToken("admin@clinic.example")).ok().refreshToken.isNotEmpty())
        // A refresh token from a fresh login is exchanged for new tokens, while an unknown token
        // gives 401.
        val refreshed = auth.refresh(auth.login("dr.ana.putri@clinic.example", "Clinic#2028").ok().refreshToken).ok()
        assertEquals(401, auth.refresh("spent").code)
        // The refreshed access token is stored so that logout goes out under it.
        dataStore.edit { it[AuthInterceptor.ACCESS_TOKEN_KEY] = refreshed.accessToken }
        assertEquals(Unit, auth.logout().ok())
        // With the backend stopped no server answers, and the test expects an error whose code is
        // null.
        Backend.stop()
        assertEquals(null, auth.login("dr.ana.putri@clinic.example", "Clinic#2028").code)
    }

    @Test
    fun admin() = runBlocking {
        val admin = AdminRepositoryImpl_Factory.newInstance(AdminProvideModule.provideAdminApiService(retrofit), io)
        // The default signed-in account is not an admin, so the stats call gives 403.
        assertEquals(403, admin.getStats().code)
        // The access request is sent before switching to the admin account; it is the single
        // pending request counted in the next stats call.
        auth.contactUs("Dr. Lee", "lee@clinic.example", "Access please")
        signIn("admin@clinic.example", "Admin#2026")
        assertEquals(1, admin.getStats().ok().pendingAccessRequestCount)
        val created = admin.createUser("nurse@clinic.example", "pw", "Nurse One", "NURSE").ok()
        assertEquals("Nurse Two", admin.updateUser(created.id, fullName = "Nurse Two").ok().fullName)
        assertEquals(false, admin.unlinkUserGoogle(created.id).ok().googleLinked)
        // Paging with skip 2 and limit 1 returns the third user only, which is the nurse just
        // created, while total still counts all 3.
        val users = admin.listUsers(skip = 2, limit = 1).ok()
        assertEquals(3 to listOf("nurse@clinic.example"), users.total to users.items.map { it.email })
        assertEquals(Unit, admin.deleteUser(created.id).ok())
        // Deleting the same user a second time gives 404.
        assertEquals(404, admin.deleteUser(created.id).code)
        assertEquals(listOf("Ana Putri"), admin.listDoctors().ok().items.map { it.fullName })
        assertEquals(3, admin.listCustomers(limit = 2).ok().total)
        assertEquals(1, admin.getCustomer("p-1").ok().reportCount)
        assertEquals(404, admin.getCustomer("p-9").code)
        assertEquals("Budi Santoso", admin.listMedicalRecords().ok().items.single().patientName)
        assertEquals(1, admin.listReports().ok().total)
        assertTrue(admin.listAuditLogs(action = "create_user").ok().items.isNotEmpty())
        val request = admin.listAccessRequests(status = "pending").ok().items.single()
        assertEquals("lee@clinic.example", admin.getAccessRequest(request.id).ok().email)
        assertEquals("approved", admin.approveAccessRequest(request.id, "DOCTOR").ok().status)
        // Once the request is approved, rejecting it gives 409.
        assertEquals(409, admin.rejectAccessRequest(request.id, "late").code)
        val log = (admin.getNotificationLogs(recipient = "lee@clinic.example").ok()["items"] as List<*>).single() as Map<*, *>
        // Retrying the log entry raises its attempts count to 2.0.
        assertEquals(2.0, admin.retryNotificationLog(log["id"] as String).ok()["attempts"])
        assertTrue(admin.getNotificationTemplates().ok().toString().contains("password_reset"))
        assertTrue(admin.previewNotificationTemplate("password_reset", "id").ok()["body"].toString().startsWith("Atur ulang"))
    }

    @Test
    fun patients() = runBlocking {
        val patients = PatientsRepositoryImpl(PatientsProvideModule.providePatientsApiService(retrofit), io)
        assertEquals(3, patients.listWorklist().ok().total)
        // The status update returns a plain map echoing the item id and the new status.
        assertEquals(mapOf("id" to "w-1", "status" to "in_progress"), patients.updateWorklistStatus("w-1", "in_progress").ok())
        assertEquals("ADM-1001", patients.getPatient("p-1").ok().currentAdmission!!.admissionNo)
        assertEquals(404, patients.getPatient("p-9").code)
        val created = patients.createPatient("Dewi Lestari", gender = "female").ok()
        // The patient created just before raises the list total from 3 to 4.
        assertEquals(4, patients.listPatients().ok().total)
        assertEquals(0, patients.listPatientConsultations(created.id).ok().total)
    }

    @Test
    fun encountersAndConsultations() = runBlocking {
        val encounters = EncountersRepositoryImpl(EncountersProvideModule.provideEncountersApiService(retrofit), io)
        // Before an encounter exists for the patient there is no draft, so the call gives 404.
        assertEquals(404, encounters.getDraftEncounter("p-1").code)
        val id = encounters.createEncounter("p-1", worklistItemId = "w-1").ok().id
        encounters.saveBundleDraft(id, medicationOrders = listOf(MedicationOrderInput("Paracetamol", dosage = "500 mg")),
            labRadiologyOrders = listOf(LabRadiologyOrderInput("lab", "Complete Blood Count"))).ok()
        // After saveBundleDraft, the draft lookup for the patient finds the encounter with the
        // saved medication dosage.
        assertEquals(listOf("500 mg"), encounters.getDraftEncounter("p-1").ok().medicationOrders.map { it.dosage })
        assertEquals("Amoxicillin", encounters.createMedicationOrder(id, "Amoxicillin").ok().medicationName)
        assertEquals("CT Head", encounters.createLabRadiologyOrder(id, "rad", "CT Head").ok().testName)
        assertEquals(listOf("R50.9"), encounters.updateSoap(id, subjective = "Fever", icd10Codes = listOf("R50.9")).ok().soapIcd10Codes)
        // Submitting the bundle completes the encounter, and any later draft save is refused with
        // 409.
        assertEquals("completed", encounters.submitBundle(id, soap = SoapInput(plan = "Rest")).ok().status)
        assertEquals(409, encounters.saveBundleDraft(id).code)
        assertEquals("completed", encounters.getEncounter(id).ok().status)
        // This encounter is created without a worklist item and completed through submitEncounter
        // instead of a bundle.
        val other = encounters.createEncounter("p-2").ok().id
        assertEquals("completed", encounters.submitEncounter(other).ok().status)

        val consultations = ConsultationsRepositoryImpl(ConsultationsProvideModule.provideConsultationsApiService(retrofit), io)
        val c = consultations.createConsultation("p-3", "Wheezing").ok().id
        assertEquals("Wheezing", consultations.getConsultation(c).ok().chiefComplaint)
        assertEquals("Asthma", consultations.updateSoap(c, assessment = "Asthma").ok().soapAssessment)
        consultations.createMedicationOrder(c, "Salbutamol", isPrn = true).ok()
        consultations.createLabRadiologyOrder(c, "rad", "Chest X-Ray PA").ok()
        // The test expects an empty medicationOrders list from submitBundle with complete = false,
        // even though one order was created above.
        assertEquals(emptyList<Any>(), consultations.submitBundle(c, complete = false).ok().medicationOrders)
        assertEquals("completed", consultations.submitConsultation(c).ok().status)
        assertEquals(404, consultations.getConsultation("c-9").code)
    }

    @Test
    fun emrVoice() = runBlocking {
        val encounters = EncountersRepositoryImpl(EncountersProvideModule.provideEncountersApiService(retrofit), io)
        val id = encounters.createEncounter("p-1", worklistItemId = "w-1").ok().id
        val voice = EmrVoiceRepositoryImpl(EmrVoiceProvideModule.provideEmrVoiceApiService(retrofit), io)
        // Writes a standard PCM WAV: a 44-byte RIFF header followed by 32,000 zero data bytes,
        // mono, 16,000 samples per second, 16 bits per sample. That works out to 32,000 bytes per
        // second, or exactly 1.0 s of audio, which the transcript assertion below checks.
        val wav = File.createTempFile("visit", ".wav").apply {
            writeBytes(java.nio.ByteBuffer.allocate(44 + 32_000).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
                put("RIFF".toByteArray()); putInt(36 + 32_000); put("WAVEfmt ".toByteArray()); putInt(16)
                putShort(1); putShort(1); putInt(16_000); putInt(32_000); putShort(2); putShort(16)
                put("data".toByteArray()); putInt(32_000)
            }.array())
        }
        // The job starts queued; the loop then polls the status until it reports completed, and
        // each pass is a separate request.
        assertEquals(VoiceJobStatus.QUEUED, voice.submitRecordingJob(id, wav, "en").ok().status)
        var job = voice.getJobStatus(id).ok()
        while (job.status != VoiceJobStatus.COMPLETED) job = voice.getJobStatus(id).ok()
        @Suppress("UNCHECKED_CAST")
        val draft = job.result!!["draft"] as Map<String, Any?>
        assertEquals(listOf("R50.9", "R05"), draft["icd10_codes"])
        assertTrue(voice.processRecording(id, wav, "id", generateDraft = true).ok().transcript.contains("1.0 s of audio"))
        assertTrue(voice.streamEncounterRecording(id, wav).ok().contains("transcript"))
        assertTrue(voice.streamRecording(wav, patientContext = "cough").ok().contains("[DONE]"))
        assertEquals(404, voice.getJobStatus("enc-9").code)
    }

    @Test
    fun catalogsMedicationsIcd10LabAndPharmacy() = runBlocking {
        val db = CatalogsProvideModule.provideClinicalDatabase(app)
        val catalogs = CatalogsRepositoryImpl_Factory.newInstance(CatalogsProvideModule.provideCatalogsApiService(retrofit),
            CatalogsProvideModule.provideRadiologyCatalogDao(db), CatalogsProvideModule.provideLaboratoryCatalogDao(db), io)
        // Sync fills the local radiology and laboratory tables, which the category queries then
        // read.
        catalogs.syncCatalogs()
        assertEquals(listOf("Chemistry", "Hematology"), catalogs.getLabCategories().ok().sorted())
        assertEquals(listOf("CT Head"), catalogs.getRadiologyByCategory("CT").ok().map { it.name })
        // An install whose database is at the declared schema version 1 opens with its rows.
        db.close()
        SQLiteDatabase.openDatabase(app.getDatabasePath("clinical.db").path, null, SQLiteDatabase.OPEN_READWRITE).use { it.version = 1 }
        assertEquals(4, CatalogsProvideModule.provideClinicalDatabase(app).laboratoryCatalogDao().getAll().size)

        val medications = MedicationsRepositoryImpl(MedicationsProvideModule.provideMedicationsApiService(retrofit), io)
        assertEquals(listOf("Metformin"), medications.search("metf", 5).ok().map { it.genericName })
        val icd10 = Icd10RepositoryImpl(Icd10ProvideModule.provideIcd10ApiService(retrofit), io)
        // The total comes back as 1.0 because the result is an untyped map.
        assertEquals(1.0, icd10.search("diab").ok()["total"])
        assertEquals("Headache", icd10.lookup("R51").ok()["title"])
        assertEquals(404, icd10.lookup("Z99").code)
        val lab = LabRepositoryImpl(LabProvideModule.provideLabApiService(retrofit), io)
        assertEquals(1.0, lab.searchTests("cbc").ok()["total"])
        val order = lab.createOrder("p-1", listOf("LAB-CBC", "LAB-A1C")).ok()
        assertEquals(order["tests"], lab.getOrder(order["id"] as String).ok()["tests"])
        // An unknown test code makes the order call fail with 422.
        assertEquals(422, lab.createOrder("p-1", listOf("LAB-XXX")).code)
        val pharmacy = PharmacyRepositoryImpl(PharmacyProvideModule.providePharmacyApiService(retrofit), io)
        assertEquals(1.0, pharmacy.search("para").ok()["total"])
        val rx = pharmacy.createOrder("p-2", "MED-PCT", 10).ok()
        assertEquals(10.0, pharmacy.getOrder(rx["id"] as String).ok()["quantity"])
    }

    @Test
    fun reportsAiAndClinicalReview() = runBlocking {
        val reports = ReportsRepositoryImpl(ReportsProvideModule.provideReportsApiService(retrofit), io)
        val id = reports.createReport("Lipids", "p-2").ok().id
        // The uploaded text is what OCR, extraction and the key findings below are built from: LDL
        // above its range and HDL within it.
        reports.uploadReportFile(id, "LDL 190 mg/dL (0-130). HDL 50 mg/dL (40-90).".toByteArray(), "lipids.txt", "text/plain").ok()
        assertEquals(listOf("lipids.txt"), reports.listReportFiles(id).ok().map { it.filename })
        assertTrue(reports.streamOcr(id).ok().contains("LDL 190"))
        assertTrue(reports.streamDocumentExtract(id).ok().contains("HDL 50"))
        assertTrue(reports.extractDocument(id).ok().toString().contains("LDL"))
        assertEquals(1.0, reports.buildFileAnalyses(id).ok()["analyses"])
        val result = reports.getReportResult(id).ok()
        assertEquals(listOf("high", "normal"), result.keyFindings.map { it.status })
        // The file analyses read from the result are sent back unchanged, and the count stays at
        // 1.0.
        assertEquals(1.0, reports.updateFileAnalyses(id, result.fileAnalyses).ok()["analyses"])
        assertEquals("validated", reports.validateReport(id, "ok").ok().status)
        assertEquals("Lipids", reports.getReport(id).ok().title)
        // Deleting the only file leaves 0.0 remaining.
        assertEquals(0.0, reports.deleteReportFile(id, "lipids.txt").ok()["remaining"])
        assertEquals(404, reports.getReport("r-9").code)

        val ai = AiRepositoryImpl_Factory.newInstance(AiProvideModule.provideAiApiService(retrofit), io)
        val session = ai.createSession("p-1", "en").ok()
        assertEquals("p-1", ai.getSession(session.id).ok().patientReference)
        // Analysing against report r-1 yields next actions for the two markers named in the
        // assertion.
        assertEquals(listOf("Review Fasting glucose", "Review HbA1c"), ai.analyze(session.id, reportId = "r-1").ok().nextActions)
        assertTrue(ai.analyzeStream(session.id, content = "Hb 9 g/dL (13-17)").ok().contains("Review Hb"))
        // The chat and chatStream calls add messages to the session, which the count and the
        // "Message 2" text reflect.
        assertEquals(1.0, ai.chat(session.id, "Is the HbA1c worse?").ok()["message_count"])
        assertTrue(ai.chatStream(session.id, "And glucose?").ok().contains("Message 2"))
        assertEquals(404, ai.getSession("ai-9").code)

        val review = ClinicalReviewRepositoryImpl(ClinicalReviewProvideModule.provideClinicalReviewApiService(retrofit), io)
        // The review queue lists its high-risk item before its low-risk one.
        assertEquals(listOf("high", "low"), review.getQueue().ok().items.map { it.riskIndicator })
        val intelligence = ClinicalIntelligenceRepositoryImpl(ClinicalIntelligenceProvideModule.provideClinicalIntelligenceApiService(retrofit), io)
        assertEquals(listOf("GLU", "HBA1C"), intelligence.getEarlyWarnings("p-1").ok().alerts.map { it.code })
        assertTrue(intelligence.parseBiomarkers(listOf(mapOf("name" to "LDL", "value" to "190 mg/dL", "reference_range" to "0-130"))).ok().toString().contains("high"))
        assertTrue(intelligence.getReportBiomarkers("r-1").ok().toString().contains("Hemoglobin"))
        assertEquals(404, intelligence.getEarlyWarnings("p-9").code)
    }

    @Test
    fun healthIntelligenceTwinTimelineAndConcierge() = runBlocking {
        val health = HealthIntelligenceRepositoryImpl(HealthIntelligenceProvideModule.provideHealthIntelligenceApiService(retrofit), io)
        // BMI is computed from the profile: 70 kg / (1.70 m)² ≈ 24.22, reported as 24.2.
        assertEquals(24.2, health.updateHealthProfile("p-1", heightCm = 170.0, weightKg = 70.0).ok().bmi)
        assertEquals(170.0, health.getHealthProfile("p-1").ok().heightCm)
        assertEquals(listOf("GLU", "HBA1C"), health.getHealthIntelligence("p-1").ok().earlyWarnings.map { it.code })
        assertTrue(health.refreshHealthIntelligence("p-1", "id").ok().refreshed)
        val plan = health.generateActionPlan("p-1").ok()
        assertEquals(listOf("Fasting glucose", "HbA1c"), plan.focusAreas)
        // Marking one plan item completed gives 50.0 percent progress; an unknown item id gives
        // 404.
        assertEquals(50.0, health.updateActionPlanItem(plan.items.first().id, "completed").ok()["plan_progress_percent"])
        assertEquals(404, health.updateActionPlanItem("item-9", "completed").code)

        val twin = HealthTwinRepositoryImpl(HealthTwinProvideModule.provideHealthTwinApiService(retrofit), io)
        // Each twin update raises twinVersion by one, from 1 to 2, and the response carries the
        // new lifestyle values.
        assertEquals(1, twin.getHealthTwin("p-1").ok().twinVersion)
        val updated = twin.updateHealthTwin("p-1", exercise = "daily", smoking = "never").ok()
        assertEquals(listOf(2, "daily", "never"), listOf(updated.twinVersion, updated.lifestyle.exercise, updated.lifestyle.smoking))
        val timeline = HealthTimelineRepositoryImpl(HealthTimelineProvideModule.provideHealthTimelineApiService(retrofit), io)
        assertEquals(listOf("Lab results December"), timeline.getTimeline("p-1").ok().events.map { it.title })
        val concierge = ConciergeRepositoryImpl(ConciergeProvideModule.provideConciergeApiService(retrofit), io)
        assertEquals(2, concierge.getConcierge("p-1").ok().reminders.size)
        assertEquals(404, concierge.getConcierge("p-9").code)
    }

    @Test
    fun auditTelemedicineUsersEnterpriseAndPlatform() = runBlocking {
        val audit = AuditRepositoryImpl_Factory.newInstance(AuditProvideModule_ProvideAuditApiServiceFactory.provideAuditApiService(retrofit), io)
        // The login action filter returns only entries whose action is login.
        assertEquals(listOf("login"), audit.getLogs(action = "login").ok().items.map { it.action })
        val telemedicine = TelemedicineRepositoryImpl(TelemedicineProvideModule.provideTelemedicineApiService(retrofit), io)
        val session = telemedicine.createSession("p-2").ok()
        assertEquals("active", telemedicine.getSession(session.id).ok().status)
        // Ending the session returns the new status in an untyped map.
        assertEquals("ended", telemedicine.endSession(session.id).ok()["status"])
        assertEquals(404, telemedicine.getSession("tm-9").code)
        val users = UsersRepositoryImpl(UsersProvideModule.provideUsersApiService(retrofit), io)
        assertEquals("Ana Putri", users.getMe().ok().fullName)
        val enterprise = EnterpriseRepositoryImpl(EnterpriseProvideModule.provideEnterpriseApiService(retrofit), io)
        assertEquals(1, enterprise.getDashboard().ok().screeningCompleted)
        val upload = enterprise.uploadReport("Glucose 99 mg/dL (70-100)".toByteArray(), "staff.txt", "text/plain").ok()
        assertTrue(enterprise.getReport(upload["report_id"] as String).ok().toString().contains("normal"))
        val platform = PlatformRepositoryImpl(PlatformProvideModule.providePlatformApiService(retrofit), io)
        // The versioned and unversioned platform routes must return equal stats and equal service
        // lists.
        assertEquals(platform.getStats().ok(), platform.getStatsV1().ok())
        val services = platform.getServices().ok()["services"] as List<*>
        assertTrue(services.containsAll(listOf("auth", "worklist", "patients")))
        // Each service name must consist only of lowercase letters, digits and hyphens, and "v1"
        // must not appear in the list as a service.
        assertTrue(services.all { it is String && it.matches(Regex("[a-z0-9-]+")) && it != "v1" })
        assertEquals(platform.getServices().ok(), platform.getServicesV1().ok())
    }
}
