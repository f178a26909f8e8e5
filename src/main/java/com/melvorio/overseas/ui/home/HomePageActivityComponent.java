package com.melvorio.overseas.ui.home;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = HomePageActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface HomePageActivityComponent  {
  void inject(HomePageActivity homePageActivity);
}
