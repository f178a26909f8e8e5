/*
 * Base for OneButtonDialogFragment that binds the dialog to a Hilt component: componentManager
 * makes one FragmentComponentManager instance on demand, generatedComponent takes the component from it, and
 * injectMembers injects the subclass through it. Attaching builds the context wrapper and then
 * injects; getContext and the layout inflater rely on that wrapper afterwards.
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

public abstract class Hilt_OneButtonDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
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
   * Null only when the superclass context is null and contextEnabled is false; otherwise returns
   * the wrapper, created on first need.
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
      // Wrapper and flag share one superclass context and are set together, once.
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
    // Read before the wrapper is built, so the first attach meets the condition.
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(
        // Fails when attached again to a different activity.
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();
    injectMembers();
  }

  /**
   * Clones the superclass inflater with a context from i_2.d, so views inflated from it get that
   * context instead of the superclass one.
   */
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
   * The flag is set before injecting, so however many attaches occur, injection runs once; the
   * casts need OneButtonDialogFragmentComponent and OneButtonDialogFragment.
   */
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      ((OneButtonDialogFragmentComponent) generatedComponent()).injectOneButtonDialogFragment((OneButtonDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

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
   * Package-private, so only classes in this package can subclass it.
   */
  Hilt_OneButtonDialogFragment() {
    super();
  }

  Hilt_OneButtonDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
