/*
 * Activity-component entry point that HomePageActivity's base class casts to and uses to inject
 * its dependencies.
 */
package com.melvorio.overseas.ui.home;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = MainActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface MainActivityComponent {
    void inject(MainActivity mainActivity);
}
