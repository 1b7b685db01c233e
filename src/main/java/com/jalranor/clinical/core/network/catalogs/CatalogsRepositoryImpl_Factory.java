/*
 * Builds CatalogsRepositoryImpl objects for Dagger from four providers stored by create: the
 * catalogs API service, the radiology and laboratory catalog DAOs, and a coroutine dispatcher.
 * Each get reads all four providers once and hands the values to newInstance, which runs the
 * constructor. Nothing is cached, so every get yields a new repository.
 */
package com.jalranor.clinical.core.network.catalogs;

import com.jalranor.clinical.core.network.catalogs.db.LaboratoryCatalogDao;
import com.jalranor.clinical.core.network.catalogs.db.RadiologyCatalogDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CatalogsRepositoryImpl_Factory implements Factory<CatalogsRepositoryImpl> {
  private final Provider<CatalogsApiService> apiProvider;

  private final Provider<RadiologyCatalogDao> radiologyDaoProvider;

  private final Provider<LaboratoryCatalogDao> laboratoryDaoProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Private so that instances come only through create. The parameter order here is repeated in
   * create and newInstance.
   */
  private CatalogsRepositoryImpl_Factory(Provider<CatalogsApiService> apiProvider,
      Provider<RadiologyCatalogDao> radiologyDaoProvider,
      Provider<LaboratoryCatalogDao> laboratoryDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.apiProvider = apiProvider;
    this.radiologyDaoProvider = radiologyDaoProvider;
    this.laboratoryDaoProvider = laboratoryDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CatalogsRepositoryImpl get() {
    // The providers are read in a fixed order: api, radiology DAO, laboratory DAO, then
    // dispatcher. For example, if the DAO providers fetch their DAOs from a shared database
    // provider, that database is requested twice in this call, once for each DAO.
    return newInstance(apiProvider.get(), radiologyDaoProvider.get(), laboratoryDaoProvider.get(), dispatcherProvider.get());
  }

  public static CatalogsRepositoryImpl_Factory create(Provider<CatalogsApiService> apiProvider,
      Provider<RadiologyCatalogDao> radiologyDaoProvider,
      Provider<LaboratoryCatalogDao> laboratoryDaoProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CatalogsRepositoryImpl_Factory(apiProvider, radiologyDaoProvider, laboratoryDaoProvider, dispatcherProvider);
  }

  /**
   * Static so that callers holding ready dependencies can build a repository without any
   * providers.
   */
  public static CatalogsRepositoryImpl newInstance(CatalogsApiService api,
      RadiologyCatalogDao radiologyDao, LaboratoryCatalogDao laboratoryDao,
      CoroutineDispatcher dispatcher) {
    return new CatalogsRepositoryImpl(api, radiologyDao, laboratoryDao, dispatcher);
  }
}
