/*
 * Exposes a QaListActivity to Dagger and builds a QaPresenter from that activity, a DaoSession, a
 * NetManager and a CircleComponent.View taken from the graph. The activity must be supplied to the
 * constructor before the graph is built.
 */
package com.rendanor.app.view.activity.module;

import com.rendanor.app.view.activity.QaListActivity;
import com.rendanor.app.view.activity.component.CircleComponent;
import com.rendanor.app.view.activity.presenter.QaPresenter;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.Module;
import dagger.Provides;

@Module
public class BbsCircleModule {

  /**
   * Held for the module's lifetime and returned by every call to privideCircleActivity.
   */
  private QaListActivity circleActivity;

  public BbsCircleModule(QaListActivity circleActivity) {
    this.circleActivity = circleActivity;
  }

  @Provides
  QaListActivity privideCircleActivity() {
    return circleActivity;
  }

  @Provides
  QaPresenter providePresenter(DaoSession daoSession,NetManager mNetManager,CircleComponent.View view){
    return new QaPresenter(mNetManager,daoSession,circleActivity,view);
  }

}
