/*
 * Supplies a ProtocolActivity to Dagger and builds a ProtocolPresenter from an activity and a
 * NetManager resolved from the graph. The activity is fixed when the module is constructed.
 */
package com.rendanor.app.view.activity.module;

import com.rendanor.app.view.activity.ProtocolActivity;
import com.rendanor.app.view.activity.presenter.ProtocolPresenter;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.Module;
import dagger.Provides;

@Module
public class ProtocolModule {

  /**
   * The activity returned by prividePayContractView; the same instance reaches
   * presenterProtocolPresenter through the graph.
   */
  private ProtocolActivity payActivity;

  public ProtocolModule(ProtocolActivity payActivity) {
    this.payActivity = payActivity;
  }

  @Provides
  ProtocolActivity prividePayContractView() {
    return payActivity;
  }

  @Provides
  ProtocolPresenter presenterProtocolPresenter(ProtocolActivity activity,NetManager mNetManager){
    return new ProtocolPresenter(activity,mNetManager);
  }

}
