/*
 * Base for DeregisterDialogFragment that connects the dialog to a Hilt component. componentManager
 * builds a single i_2 instance on first use, generatedComponent asks it for the component, and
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

import dagger.hilt.android.flags.a_2;
import dagger.hilt.android.internal.managers.i_2;

import m4.d_2;
import m4.f;

public abstract class Hilt_DeregisterDialogFragment extends DialogFragment implements d_2 {
  protected i_2 createComponentManager() {
    return new i_2(this);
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
      contextWrapper = i_2.b(super.getContext(), this);
      contextEnabled = a_2.a(super.getContext());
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
    f.d(
        // Fails when attached again to a different activity.
        wrapper == null || i_2.e(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();
    injectMembers();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(i_2.d(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Because injected is set true first, repeated attaches do not inject again; the casts require a
   * DeregisterDialogFragmentComponent and a DeregisterDialogFragment.
   */
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      ((DeregisterDialogFragmentComponent) generatedComponent()).injectDeregisterDialogFragment((DeregisterDialogFragment) m4.i_2.a(this));
    }
  }

  /**
   * Volatile, so the unlocked null check in componentManager never sees a partly built manager.
   */
  private volatile i_2 componentManagerInstance;
  private final Object componentLock = new Object();

  // Lazily creates the component manager once, with double-checked locking.
  @Override
  public final i_2 componentManager() {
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
