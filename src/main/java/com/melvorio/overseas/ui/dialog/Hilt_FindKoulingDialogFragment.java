/*
 * Base for FindKoulingDialogFragment that links the dialog to a Hilt component. A single FragmentComponentManager
 * instance is created lazily by componentManager, generatedComponent returns the component it
 * holds, and injectMembers injects the subclass from it. Each attach wraps the context before
 * injecting, and later context and inflater lookups go through that wrapper.
 */
package com.melvorio.overseas.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_FindKoulingDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private ContextWrapper contextWrapper;

  private boolean contextEnabled;

  /**
   * Gives null only when the superclass context is null and contextEnabled is false; in every
   * other case it returns the wrapper, building it if needed.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextEnabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  // Creates the wrapped context on first use.
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // The flag is read from the same superclass context and fixed once, together with the
      // wrapper.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectMembers();
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Taken before the wrapper is built, so it is null on the first attach and the condition is
    // then true.
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(
        // Fails when attached again to a different activity.
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();
    injectMembers();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Setting injected first means only one injection happens per fragment, however often onAttach
   * runs; the casts expect FindKoulingDialogFragmentComponent and FindKoulingDialogFragment.
   */
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      ((FindKoulingDialogFragmentComponent) generatedComponent()).injectFindKoulingDialogFragment((FindKoulingDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Volatile so threads that skip the lock still see the completed manager.
   */
  private volatile FragmentComponentManager componentManagerInstance;
  private final Object componentLock = new Object();

  // Lazily creates the component manager once, with double-checked locking.
  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  private boolean injected = false;

  /**
   * Package-private constructors restrict subclassing to this package.
   */
  Hilt_FindKoulingDialogFragment() {
    super();
  }

  Hilt_FindKoulingDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
