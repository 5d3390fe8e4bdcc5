/*
 * A node in a graph of setup steps, where each step must finish before the steps that depend on
 * it. resolve marks the node as resolving and runs performResolve if every dependency is
 * satisfied; otherwise it calls resolve on each dependency that is neither satisfied nor already
 * resolving. Results travel through java.util.Observable: markSatisfied notifies observers with
 * true and markUnsatisfied with false. update reacts only while the node is resolving, and
 * checkInitialState sets the starting satisfied state.
 */
package com.melbedor.android.utils.dependency;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import timber.log.Timber;

public abstract class Dependency extends Observable implements Observer {

    private boolean satisfied;
    private boolean resolving;

    protected List<Dependency> dependencies = new ArrayList<Dependency>();

    public Dependency(final Observer observer) {
        addObserver(observer);
        // checkInitialState runs inside the superclass constructor, before subclass fields and
        // constructor bodies are set up, so implementations must not rely on them.
        satisfied = checkInitialState();
    }

    protected abstract boolean checkInitialState();

    @Override
    public void update(final Observable observable, final Object data) {
        Timber.v("Update: " + observable + " - " + data);
        // A shared dependency tells every dependent; only one that asked for it goes on.
        if (!resolving) return;
        // data is the Boolean sent by markSatisfied or markUnsatisfied; one failed dependency
        // fails this node, which then passes false on to its own observers.
        if (!((Boolean) data)) {
            markUnsatisfied();
        } else if (areDependenciesSatisfied()) {
            performResolve();
        }
    }

    @Override
    public void addObserver(final Observer observer) {
        if (observer != null) {
            super.addObserver(observer);
        }
    }

    public void ensureResolved() {
        if (!satisfied) {
            resolve();
        }
    }

    public final void resolve() {
        Timber.v("Resolve: " + this);
        // A resolve call made while work is already pending does nothing; only markSatisfied or
        // markUnsatisfied clears the flag.
        if (!resolving) {
            resolving = true;

            if (areDependenciesSatisfied()) {
                performResolve();
            } else {
                for (final Dependency dependency : getUnresolvedDependencies()) {
                    dependency.resolve();
                }
            }
        }
    }

    protected abstract void performResolve();

    protected void markSatisfied() {
        resolving = false;
        // satisfied is set before notifying, so a dependent's areDependenciesSatisfied check in
        // update sees this node as done; setChanged is required, or notifyObservers sends nothing.
        satisfied = true;
        setChanged();
        notifyObservers(true);
    }

    protected void markUnsatisfied() {
        // satisfied is left unchanged, so a node that started unsatisfied stays eligible for a
        // later ensureResolved retry.
        resolving = false;
        setChanged();
        notifyObservers(false);
    }

    protected boolean isResolving() {
        return resolving;
    }

    public boolean isSatisfied() {
        return satisfied;
    }

    public boolean areDependenciesSatisfied() {
        for (final Dependency dependency : dependencies) {
            if (!dependency.isSatisfied()) return false;
        }
        return true;
    }

    protected List<Dependency> getUnresolvedDependencies() {
        final ArrayList<Dependency> unsatisfied = new ArrayList<Dependency>();
        for (final Dependency dependency : dependencies) {
            // Skipping nodes that are already resolving keeps a shared dependency from being
            // started twice by two dependents.
            if (!dependency.isSatisfied()
                    && !dependency.isResolving()) {
                unsatisfied.add(dependency);
            }
        }
        return unsatisfied;
    }
}
