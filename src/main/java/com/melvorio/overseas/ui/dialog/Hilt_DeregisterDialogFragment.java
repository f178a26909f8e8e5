/*
 * Base for DeregisterDialogFragment that connects the dialog to a Hilt component. componentManager
 * builds a single FragmentComponentManager instance on first use, generatedComponent asks it for the component, and
 * injectMembers uses that component to inject the subclass. Attaching wraps the context and then
 * injects, and getContext and onGetLayoutInflater work from that wrapper.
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

public abstract class Hilt_DeregisterDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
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
   * Returns null only if the superclass context is null and contextEnabled is false; any other
   * call gets the wrapper, creating it first if it is missing.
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
      // Wrapper and flag are both computed from the superclass context in this one pass and not
      // recomputed later.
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
    // Read before ensureContextWrapper runs, so on a first attach it is null and the condition
    // holds.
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
   * Because injected is set true first, repeated attaches do not inject again; the casts require a
   * DeregisterDialogFragmentComponent and a DeregisterDialogFragment.
   */
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      ((DeregisterDialogFragmentComponent) generatedComponent()).injectDeregisterDialogFragment((DeregisterDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Volatile, so the unlocked null check in componentManager never sees a partly built manager.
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
   * Package-private, so subclasses must live in this package.
   */
  Hilt_DeregisterDialogFragment() {
    super();
  }

  Hilt_DeregisterDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
