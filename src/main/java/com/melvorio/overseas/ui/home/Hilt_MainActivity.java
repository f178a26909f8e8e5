/*
 * Base class for MainActivity that joins it to its Hilt activity component. Construction registers
 * a listener that calls inject() once the activity's context is available. After super.onCreate, a
 * SavedStateHandleHolder is fetched from the component manager and may receive the default
 * creation extras; onDestroy later calls a() on it if one exists. The lazily created component
 * manager is shared by generatedComponent(), inject() and the view model factory.
 */
package com.melvorio.overseas.ui.home;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.melvorio.overseas.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainActivity<VB extends ViewBinding>
    extends BaseActivity<VB> implements GeneratedComponentManagerHolder {

  /**
   * Volatile, paired with componentManagerLock, so lazy creation is seen correctly across threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Ensures the listener injects only once per activity.
   */
  private boolean injected = false;

  Hilt_MainActivity() {
    super();

    // Called from the constructor, before any context exists, so the listener cannot miss the
    // event.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must follow super.onCreate; the extras set below come from
    // getDefaultViewModelCreationExtras().
    initSavedStateHandleHolder();
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandleHolder() {
    // The field keeps the holder for onDestroy.
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Extras are applied only when c() returns true.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the onCreate setup never ran, so a() is called only on a holder that was obtained.
    SavedStateHandleHolder savedStateHandle = savedStateHandleHolder;
    if (savedStateHandle != null) {
      savedStateHandle.clear();
    }
  }

    @Override
    public final ActivityComponentManager componentManager() {
        // The second null check inside the lock stops two threads each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes view model creation through the Hilt component, falling back on the default
        // factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Flag set before the call so re-entry cannot inject twice.
            injected = true;
            ((MainActivityComponent) generatedComponent())
                    .inject(((MainActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
