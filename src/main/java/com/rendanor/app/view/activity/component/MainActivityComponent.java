package com.rendanor.app.view.activity.component;

import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.activity.module.MainActivityModule;
import com.rendanor.app.view.fragment.component.HomeComponent;
import com.rendanor.app.view.fragment.component.UserComponent;
import com.rendanor.app.view.fragment.module.HomeModule;
import com.rendanor.app.view.fragment.module.UserModule;
import com.rendanor.app.view.fragment.scope.MainScope;

import dagger.Subcomponent;

/**
 * Component of the main screen, made by AppComponent.plus(MainActivityModule). It injects
 * MainActivity and makes the components of its home and "me" tabs.
 */
@MainScope
@Subcomponent(modules = MainActivityModule.class)
public interface MainActivityComponent {

    /** Sets MainActivity's injected DaoSession and NetManager. */
    void inject(MainActivity activity);

    /** The home tab's component (HomePresenter, DaoSession, NetManager for HomeBaseFragment). */
    HomeComponent plus(HomeModule homeModule);

    /** The "me" tab's component (UserPresenter, DaoSession, NetManager, UserGridAdapter). */
    UserComponent plus(UserModule userModule);
}
