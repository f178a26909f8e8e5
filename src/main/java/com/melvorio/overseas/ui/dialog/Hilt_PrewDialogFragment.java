/*
 * Base for PrewDialogFragment that hooks the dialog up to a Hilt component: componentManager
 * lazily makes a single i_2 instance, generatedComponent reads the component from it, and
 * injectMembers injects the subclass from that component. Attaching wraps the context before
 * injecting, and getContext and onGetLayoutInflater depend on that wrapper.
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

public abstract class Hilt_PrewDialogFragment extends DialogFragment implements d_2 {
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
   * Null only if the superclass context is null and contextEnabled is false; any other call gets
   * the wrapper, built first if absent.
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
      // The flag is taken from the same context as the wrapper, in this single pass.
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
    // Read before ensureContextWrapper, so the first attach, with no wrapper yet, satisfies the
    // condition.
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
   * Marking injected before injecting keeps injection to one run per fragment; the casts require
   * PrewDialogFragmentComponent and PrewDialogFragment.
   */
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      ((PrewDialogFragmentComponent) generatedComponent()).injectPrewDialogFragment((PrewDialogFragment) m4.i_2.a(this));
    }
  }

  /**
   * Volatile so the unlocked read in componentManager sees a fully built manager.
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
   * Package-private, so only this package can extend this base.
   */
  Hilt_PrewDialogFragment() {
    super();
  }

  Hilt_PrewDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
