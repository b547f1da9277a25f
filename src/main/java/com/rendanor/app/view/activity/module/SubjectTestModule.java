/*
 * Builds a SubjectTestPresenter for Dagger from the activity given to the constructor plus a
 * DaoSession and NetManager resolved from the graph. The activity itself is not exposed as a
 * binding here.
 */
package com.rendanor.app.view.activity.module;

import com.rendanor.app.view.activity.SubjectTestActivity;
import com.rendanor.app.view.activity.presenter.SubjectTestPresenter;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;

import dagger.Module;
import dagger.Provides;

@Module
public class SubjectTestModule {

  /**
   * Captured at construction and passed into every presenter this module builds.
   */
  private SubjectTestActivity mSubjectPaperTypeActivity;

  public SubjectTestModule(SubjectTestActivity subjectPaperTypeActivity) {
    mSubjectPaperTypeActivity = subjectPaperTypeActivity;
  }

  @Provides
  SubjectTestPresenter providePresenter(DaoSession daoSession,NetManager mNetManager){
    // Argument order here is activity, DaoSession, NetManager, which differs from the parameter
    // order of this method.
    return new SubjectTestPresenter(mSubjectPaperTypeActivity,daoSession,mNetManager);
  }

}
