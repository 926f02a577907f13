/*
 * Hosts one fragment in a container that each subclass chooses, and logs every lifecycle step
 * under the "Flow" tag. Subclasses supply the fragment, its tag and the container id through the
 * three abstract methods. onCreate runs the onPreCreate hook first and adds the fragment only if
 * the container is still empty. While resumed, the activity is registered with Apptentive as its
 * activity info, and it is unregistered in onPause. A back press goes first to the hosted fragment
 * when that fragment implements BackHandler, and falls back to the default handling only when the
 * fragment does not consume it.
 */
package com.telmetia.tigershark.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import apptentive.com.android.feedback.Apptentive;
import apptentive.com.android.feedback.ApptentiveActivityInfo;

import com.telmetia.tigershark.Tigershark;

import unnamed.BackHandler;

/**
 * Base activity that hosts a single fragment in a container.
 */

public abstract class BaseFragmentActivity extends AppCompatActivity implements ApptentiveActivityInfo  {


    /**
     * Hands Apptentive this activity, which onResume registers, as the activity to show its UI
     * from.
     */
    @Override
    public final Activity getApptentiveActivityInfo() {
        return this;
    }

    public abstract Fragment createFragment();

    public abstract String getFragmentTag();

    public abstract int getContainerId();

    /**
     * Hook that runs after super.onCreate but before the fragment lookup, so a subclass can
     * prepare whatever createFragment needs; by default it does nothing.
     */
    public void onPreCreate() {
    }

    /**
     * The cast assumes the application object is a Tigershark; any other Application class makes
     * this throw ClassCastException.
     */
    public final Tigershark getTigershark() {
        return (Tigershark) getApplication();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Flow", getClass().getSimpleName() + " onCreate");
        onPreCreate();
        FragmentManager m = getSupportFragmentManager();
        // After a configuration change or a restore, the fragment manager has already recreated
        // the fragment in the container, so this finds it and a second copy is not added.
        Fragment fragment = m.findFragmentById(getContainerId());
        if (fragment == null) {
            fragment = createFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(getContainerId(), fragment, getFragmentTag());
            transaction.commit();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        Log.i("Flow", getClass().getSimpleName() + " onRestart");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("Flow", getClass().getSimpleName() + " onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("Flow", getClass().getSimpleName() + " onResume");
        // Registering here and unregistering in onPause keeps Apptentive pointed only at the
        // foreground activity.
        Apptentive.registerApptentiveActivityInfoCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("Flow", getClass().getSimpleName() + " onDestroy");
    }

    @Override
    public void onStop() {
        Log.i("Flow", getClass().getSimpleName() + " onStop");
        super.onStop();
    }

    @Override
    public void onPause() {
        Log.i("Flow", getClass().getSimpleName() + " onPause");
        Apptentive.unregisterApptentiveActivityInfoCallback();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        boolean handled;
        Fragment frag = getSupportFragmentManager().findFragmentById(getContainerId());
        // The fragment consumes the press by returning true; a false result, or a fragment that is
        // not a BackHandler, lets super pop the back stack or finish the activity.
        if (frag != null && frag instanceof BackHandler) {
            handled = ((BackHandler) frag).onBackPressed();
        } else {
            handled = false;
        }
        Log.i("Flow", getClass().getSimpleName() + " onBackPressed. Consumed=" + handled);
        if (!handled) {
            super.onBackPressed();
        }
    }
}
