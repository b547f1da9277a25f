/*
 * Declares a HomeScope interface whose single method injects dependencies into a HomeBaseFragment;
 * it exposes no other bindings.
 */
package com.rendanor.app.view.fragment.component;

import com.rendanor.app.view.fragment.base.HomeBaseFragment;
import com.rendanor.app.view.fragment.scope.HomeScope;

@HomeScope
public interface HomeComponent {

    //将HomeComponent注入到HomeFragment中
    void inject(HomeBaseFragment mHomeFragment);

}
