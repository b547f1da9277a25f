/*
 * Dagger Factory for HomePresenter that combines HomeModule with three providers, for
 * CourseManager, DaoSession and HomePageManager. Each get() draws one value from every provider,
 * passes them to providePresenter and checks the result for null. Nothing is cached here, so
 * repeated calls produce separate presenters bound to the module's fragment.
 */
package com.rendanor.app.view.fragment.module;

import com.rendanor.app.view.fragment.presenter.HomePresenter;
import com.dravadex.yunduoketang.data.CourseManager;
import com.dravadex.yunduoketang.data.HomePageManager;
import com.dravadex.yunduoketang.database.dao.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeModule_ProvidePresenterFactory implements Factory<HomePresenter> {
  private final HomeModule module;

  private final Provider<CourseManager> courseManagerProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<HomePageManager> homePageManagerProvider;

  public HomeModule_ProvidePresenterFactory(HomeModule module, Provider<CourseManager> courseManagerProvider, Provider<DaoSession> daoSessionProvider, Provider<HomePageManager> homePageManagerProvider) {
    this.module = module;
    this.courseManagerProvider = courseManagerProvider;
    this.daoSessionProvider = daoSessionProvider;
    this.homePageManagerProvider = homePageManagerProvider;
  }

  @Override
  public HomePresenter get() {  
    // The providers are queried in argument order: CourseManager, then DaoSession, then
    // HomePageManager. If any of them throws, the call stops before the presenter is created.
    HomePresenter result = module.providePresenter(courseManagerProvider.get(), daoSessionProvider.get(), homePageManagerProvider.get());
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<HomePresenter> create(HomeModule module, Provider<CourseManager> courseManagerProvider, Provider<DaoSession> daoSessionProvider, Provider<HomePageManager> homePageManagerProvider) {
    return new HomeModule_ProvidePresenterFactory(module, courseManagerProvider, daoSessionProvider, homePageManagerProvider);
  }
}
