/*
 * Serves radiology and laboratory catalogs to callers from local DAO tables, and refreshes those
 * tables from the remote API. Each read method runs a DAO query on the injected dispatcher, maps
 * entities to domain items where needed and wraps the result in NetworkResult.Success; DAO
 * exceptions are not caught. syncCatalogs fetches each catalog, clears its table and inserts the
 * flattened entries, radiology first and then laboratory. The two tables are the only state shared
 * between reads and sync, so reads return whatever the last successful sync stored.
 */
package com.jalranor.clinical.core.network.catalogs

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.catalogs.CatalogsRepository
import com.jalranor.clinical.core.domain.catalogs.LabCatalogItem
import com.jalranor.clinical.core.domain.catalogs.RadCatalogItem
import com.jalranor.clinical.core.network.catalogs.db.LaboratoryCatalogDao
import com.jalranor.clinical.core.network.catalogs.db.LaboratoryCatalogEntity
import com.jalranor.clinical.core.network.catalogs.db.RadiologyCatalogDao
import com.jalranor.clinical.core.network.catalogs.db.RadiologyCatalogEntity
import com.jalranor.clinical.core.network.catalogs.db.toDomain
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * One instance per injector, so all callers read and sync through the same DAOs and dispatcher.
 */
@Singleton
class CatalogsRepositoryImpl @Inject constructor(
    private val api: CatalogsApiService,
    private val radiologyDao: RadiologyCatalogDao,
    private val laboratoryDao: LaboratoryCatalogDao,
    private val dispatcher: CoroutineDispatcher
) : CatalogsRepository {

    /**
     * Returns Success even when the table is empty, for example before the first successful sync.
     */
    override suspend fun getRadiologyCatalog(): NetworkResult<List<RadCatalogItem>> =
        withContext(dispatcher) {
            val entities = radiologyDao.getAll()
            NetworkResult.Success(entities.map { it.toDomain() })
        }

    override suspend fun getRadiologyCategories(): NetworkResult<List<String>> =
        withContext(dispatcher) {
            val categories = radiologyDao.getDistinctCategories()
            NetworkResult.Success(categories)
        }

    /**
     * How the category is matched is up to the DAO query; a category with no entries gives
     * whatever that query returns, not an error result.
     */
    override suspend fun getRadiologyByCategory(category: String): NetworkResult<List<RadCatalogItem>> =
        withContext(dispatcher) {
            val entities = radiologyDao.getByCategory(category)
            NetworkResult.Success(entities.map { it.toDomain() })
        }

    override suspend fun getLaboratoryCatalog(): NetworkResult<List<LabCatalogItem>> =
        withContext(dispatcher) {
            val entities = laboratoryDao.getAll()
            NetworkResult.Success(entities.map { it.toDomain() })
        }

    override suspend fun getLabCategories(): NetworkResult<List<String>> =
        withContext(dispatcher) {
            val categories = laboratoryDao.getDistinctCategories()
            NetworkResult.Success(categories)
        }

    override suspend fun getLabTestsByCategory(category: String): NetworkResult<List<LabCatalogItem>> =
        withContext(dispatcher) {
            val entities = laboratoryDao.getByCategory(category)
            NetworkResult.Success(entities.map { it.toDomain() })
        }

    /**
     * Each catalog is synced in its own try block, so an HTTP or I/O failure on radiology still
     * lets the laboratory sync run; any other exception type propagates to the caller.
     */
    override suspend fun syncCatalogs() = withContext(dispatcher) {
        try {
            // Fetched before deleteAll, so a failed request leaves the existing rows in place.
            val radiologyDto = api.getRadiologyCatalog()
            radiologyDao.deleteAll()
            // Procedures nested under categories are flattened into one list, and each row keeps
            // the procedure's own category field; priority options are stored as one comma-joined
            // string, so ["A","B"] becomes "A,B" and an empty list becomes "".
            val entities = radiologyDto.categories
                .flatMap { category -> category.procedures }
                .map { proc ->
                    RadiologyCatalogEntity(
                        proc.id,
                        proc.name,
                        proc.category,
                        proc.modalityCode,
                        proc.bodyRegion,
                        proc.contrastRequired,
                        proc.estimatedDurationMin,
                        proc.priorityOptions.joinToString(","),
                        proc.commonIndications,
                        proc.notes
                    )
                }
            // Inserts only after every entity has been built from the response.
            radiologyDao.insertAll(entities)
        } catch (e: HttpException) { /* Sync failed — rely on local cache */ } catch (e: IOException) { /* Sync failed — rely on local cache */ }

        try {
            val laboratoryDto = api.getLaboratoryCatalog()
            // Same order as radiology: the table is cleared only after the laboratory response has
            // arrived.
            laboratoryDao.deleteAll()
            val entities = laboratoryDto.categories
                .flatMap { category -> category.tests }
                .map { test ->
                    LaboratoryCatalogEntity(
                        test.id,
                        test.name,
                        test.category,
                        test.abbreviation,
                        test.specimenType,
                        test.tubeContainer,
                        test.tat,
                        test.fastingRequired,
                        test.priorityOptions.joinToString(","),
                        test.commonIndications,
                        test.notes
                    )
                }
            // From here on, getLaboratoryCatalog and the category queries read the newly inserted
            // rows.
            laboratoryDao.insertAll(entities)
        } catch (e: HttpException) { /* Sync failed — rely on local cache */ } catch (e: IOException) { /* Sync failed — rely on local cache */ }
    }
}
