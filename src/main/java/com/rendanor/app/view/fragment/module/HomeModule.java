/*
 * Dagger module built around one HomeBaseFragment, supplying the home screen's fragment, presenter
 * and top pager adapter, all under @HomeScope. The fragment given to the constructor is both
 * exposed as a binding and wired into HomePresenter, so the presenter and anything injected with
 * the fragment share that same object.
 */
package com.rendanor.app.view.fragment.module;

import com.rendanor.app.view.fragment.base.HomeBaseFragment;
import com.rendanor.app.view.fragment.presenter.HomePresenter;
import com.rendanor.app.view.fragment.scope.HomeScope;
import com.dravadex.yunduoketang.data.CourseManager;
import com.dravadex.yunduoketang.data.HomePageManager;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.view.adapter.HomeTopPagerAdapter;

import dagger.Provides;

@dagger.Module
public class HomeModule {

    private HomeBaseFragment mHomeFragment;

    public HomeModule(HomeBaseFragment HomeFragment){
        mHomeFragment = HomeFragment;
    }

    @HomeScope
    @Provides
    HomeBaseFragment provideHomeFragment(){
        return mHomeFragment;
    }

    @HomeScope
    @Provides
    HomePresenter providePresenter(CourseManager manager, DaoSession session,HomePageManager homePageManager){
        return new HomePresenter(mHomeFragment,manager,session,homePageManager);
    }

    @HomeScope
    @Provides
    HomeTopPagerAdapter provideTopPagerAdapter(){
        return new HomeTopPagerAdapter();
    }

}
