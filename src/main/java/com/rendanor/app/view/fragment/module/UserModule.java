/*
 * Dagger module for the user screen that keeps one UserBaseFragment and supplies it directly,
 * along with a UserPresenter built from it and a DaoSession, both under @UserScope. The presenter
 * receives the same fragment reference that the module exposes.
 */
package com.rendanor.app.view.fragment.module;

import com.rendanor.app.view.fragment.base.UserBaseFragment;
import com.rendanor.app.view.fragment.presenter.UserPresenter;
import com.rendanor.app.view.fragment.scope.UserScope;
import com.dravadex.yunduoketang.database.dao.DaoSession;

import dagger.Provides;

@dagger.Module
public class UserModule {

    private UserBaseFragment mUserFragment;

    public UserModule(UserBaseFragment UserFragment){
        mUserFragment = UserFragment;
    }

    @UserScope
    @Provides
    UserBaseFragment provideFragment(){
        return mUserFragment;
    }

    @UserScope
    @Provides
    UserPresenter providePresenter(DaoSession session){
        return new UserPresenter(mUserFragment,session);
    }

}
