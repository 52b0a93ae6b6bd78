package unnamed;

/**
 * With the effect on, the page overshoots its place and settles back, less the more screens the
 * move covers; otherwise it decelerates like the classic curve.
 */
public class ModernEffectInterpolator extends ClassicEffectInterpolator {
    private static final float TENSION = 1.3f;

    @Override
    public float getInterpolation(float t) {
        if (type != 1) {
            return super.getInterpolation(t);
        }
        float tension = distance > 0 ? TENSION / distance : TENSION;
        t -= 1;
        return t * t * ((tension + 1) * t + tension) + 1;
    }
}
