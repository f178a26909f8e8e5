/*
 * Base class for TwoButtonDialogFragment that connects it to its Hilt fragment component and
 * injects it once, when it is attached. onAttach first lets the superclass attach, then builds a
 * context wrapper from the host context, then calls inject(). inject() reaches the component
 * through generatedComponent(), which uses a component manager created lazily under a lock.
 * getContext() and onGetLayoutInflater() both hand out contexts wrapped by
 * FragmentComponentManager, so code that uses them can reach the component.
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

public abstract class Hilt_TwoButtonDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Built once by initContext() and kept for the fragment's life; onAttach(Activity) compares
     * its activity with a new one.
     */
    private ContextWrapper contextWrapper;
    /**
     * Set only together with contextWrapper; when true, getContext() returns the wrapper even
     * while the superclass context is null.
     */
    private boolean usesHiltContext = false;
    /**
     * Volatile so the unlocked null check in componentManager() sees a fully built manager from
     * another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject(), because both onAttach overloads call it and injection must happen once.
     */
    private boolean injected = false;

    Hilt_TwoButtonDialogFragment() {
    }

    Hilt_TwoButtonDialogFragment(int layoutId) {
        super(layoutId);
    }

    private void initContext() {
        if (this.contextWrapper == null) {
            // Only the first call builds anything; a later attach reuses the same wrapper and
            // flag.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.usesHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: after creation the lock is skipped, and the second check inside
        // the lock stops two racing threads from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook; componentManager() calls it at most once per fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Not attached yet: no context unless the get-context fix is disabled
        if ((super.getContext() == null) && !this.usesHiltContext) {
            return null;
        }
        // With a null superclass context this line is reached only when usesHiltContext is true,
        // and that flag is set only when the wrapper was built, so initContext() never wraps a
        // null context here.
        initContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models are created through the Hilt component rather
        // than the plain default.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the call, so even a re-entrant onAttach during injection
            // cannot inject a second time.
            this.injected = true;
            ((TwoButtonDialogFragmentComponent) generatedComponent()).inject((TwoButtonDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // The superclass must attach first so super.getContext() is non-null when initContext()
        // reads it.
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a context wrapped for this fragment, so inflated views get a
        // context that can reach the component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // The condition holds on first attach, when no wrapper exists yet, or when the wrapper's
        // activity is this same activity; the message is passed along with it.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
