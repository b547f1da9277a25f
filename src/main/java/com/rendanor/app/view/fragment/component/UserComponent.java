/*
 * Declares a UserScope interface that injects a UserBaseFragment and exposes one UserGridAdapter,
 * whose provision method also carries @UserScope.
 */
package com.rendanor.app.view.fragment.component;

import com.rendanor.app.view.fragment.base.UserBaseFragment;
import com.rendanor.app.view.fragment.scope.UserScope;
import com.dravadex.yunduoketang.view.adapter.UserGridAdapter;

@UserScope
public interface UserComponent {

    void inject(UserBaseFragment mUserFragment);

    @UserScope
    UserGridAdapter provideAdapter();
}
