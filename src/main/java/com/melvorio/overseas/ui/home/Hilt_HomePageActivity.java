/*
 * Base class for HomePageActivity that connects it to its Hilt activity component. The constructor
 * registers a context-available listener, so inject() runs once, when the activity receives its
 * context. onCreate then obtains a SavedStateHandleHolder from the component manager, and
 * onDestroy hands it back through a() when one was obtained. The component manager is created
 * lazily under a lock and also backs generatedComponent() and the view model factory.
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

public abstract class Hilt_HomePageActivity<VB extends ViewBinding>
    extends BaseActivity<VB> implements GeneratedComponentManagerHolder {

  /**
   * Volatile so the unlocked check in componentManager() sees a manager fully built by another
   * thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps injection to a single run even if the listener fires again.
   */
  private boolean injected = false;

  Hilt_HomePageActivity() {
    super();

    // Registered in the constructor so the listener is in place before the activity's context
    // becomes available.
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
    // Runs after super.onCreate, so the default creation extras it may read are available.
    initSavedStateHandleHolder();
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandleHolder() {
    // Kept in a field so onDestroy can reach the same holder.
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      // Extras are set only when c() reports true.
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The field stays null when onCreate never reached initSavedStateHandleHolder(), hence the
    // null check.
    SavedStateHandleHolder savedStateHandle = savedStateHandleHolder;
    if (savedStateHandle != null) {
      savedStateHandle.clear();
    }
  }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: one manager per activity, with no lock taken after the first
        // creation.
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
        // Wraps the default factory so view models are created through the Hilt component.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting so a second call cannot inject again.
            injected = true;
            ((HomePageActivityComponent) generatedComponent())
                    .inject(((HomePageActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
