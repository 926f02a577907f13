/*
 * Handles a floating action button's shadow through platform elevation. j builds a
 * StateListAnimator that maps six inherited state sets to animators and installs it on the button.
 * Most of these animators set elevation instantly and move translationZ over 100 ms. f computes
 * the shadow padding, and e reports the button's current elevation. g, i, l and m are empty. h
 * always calls n(), while j calls it only when shouldSkipShadow is true.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

import java.util.ArrayList;

public final class FabElevationImpl extends FloatingActionButtonImpl {

    public FabElevationImpl(FloatingActionButton floatingActionButton,
                            FloatingActionButton.ShadowDelegateImpl shadowCallback) {
        super(floatingActionButton, shadowCallback);
    }

    @Override
    public final float e() {
        return this.q.getElevation();
    }

    @Override
    public final void f(Rect rect) {
        // When the shadow delegate's outer.m is true, the superclass computes the padding instead.
        if (((FloatingActionButton.ShadowDelegateImpl) this.r).outer.m) {
            super.f(rect);
            return;
        }
        boolean checkSize = b;
        FloatingActionButton floatingActionButton = this.q;
        if (checkSize && floatingActionButton.getSizeDimension() < 0) {
            // Uses integer division of the negated size. A size dimension of -10 gives 5 on every
            // side, and -7 gives 3.
            int padding = (0 - floatingActionButton.getSizeDimension()) / 2;
            rect.set(padding, padding, padding,
                     padding);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public final void g() {
    }

    @Override
    public final void h() {
        n();
    }

    @Override
    public final void i(int[] iArr) {
    }

    @Override
    public final void j(float f, float f2, float f3) {
        StateListAnimator stateListAnimator = new StateListAnimator();
        // A StateListAnimator runs the first state set that matches, so the order of these
        // addState calls sets their priority. The first set gets translationZ f3, and the next
        // three get f2; all four set elevation to f.
        stateListAnimator.addState(FloatingActionButtonImpl.y,
                                   createElevationAnimator(f, f3));
        stateListAnimator.addState(FloatingActionButtonImpl.z,
                                   createElevationAnimator(f, f2));
        stateListAnimator.addState(FloatingActionButtonImpl.A,
                                   createElevationAnimator(f, f2));
        stateListAnimator.addState(FloatingActionButtonImpl.B,
                                   createElevationAnimator(f, f2));
        // For state C the two animators run one after the other: elevation jumps to f, then
        // translationZ falls to 0 over 100 ms. createElevationAnimator instead starts both
        // together.
        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> arrayList = new ArrayList<>();
        float[] fArr = {f};
        FloatingActionButton floatingActionButton = this.q;
        arrayList.add(ObjectAnimator.ofFloat(floatingActionButton, "elevation", fArr).setDuration(0L));
        arrayList.add(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, 0.0f).setDuration(100L));
        animatorSet.playSequentially(arrayList.toArray(new Animator[0]));
        animatorSet.setInterpolator(FloatingActionButtonImpl.x);
        stateListAnimator.addState(FloatingActionButtonImpl.C,
                                   animatorSet);
        // State D drops both elevation and translationZ to 0.
        stateListAnimator.addState(FloatingActionButtonImpl.D,
                                   createElevationAnimator(0.0f, 0.0f));
        this.q.setStateListAnimator(stateListAnimator);
        // The animator is installed first, so n() runs with it already in place.
        if (shouldSkipShadow()) {
            n();
        }
    }

    @Override
    public final void l() {
    }

    @Override
    public final void m() {
    }

    /**
     * Sets elevation to f instantly (duration 0) while animating translationZ to f2 over 100 ms.
     * Both start together and share interpolator x.
     */
    public final AnimatorSet createElevationAnimator(float f, float f2) {
        AnimatorSet animatorSet = new AnimatorSet();
        float[] fArr = {f};
        FloatingActionButton floatingActionButton = this.q;
        animatorSet.play(ObjectAnimator.ofFloat(floatingActionButton, "elevation", fArr).setDuration(0L)).with(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, f2).setDuration(100L));
        animatorSet.setInterpolator(FloatingActionButtonImpl.x);
        return animatorSet;
    }

    /**
     * True when outer.m is set, or when b is set and the size dimension is negative. This second
     * case is the same one in which f returns nonzero padding. For example, with b set and size
     * -10 the result is true, whatever the flag holds.
     */
    public final boolean shouldSkipShadow() {
        boolean checkSize = b;
        FloatingActionButton floatingActionButton = this.q;
        boolean sizeValid = true;
        if (checkSize && floatingActionButton.getSizeDimension() < 0) {
            sizeValid = false;
        }
        return
            ((FloatingActionButton.ShadowDelegateImpl) r).outer.m || !sizeValid;
    }
}
