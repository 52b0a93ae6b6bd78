package unnamed;

/**
 * Plain deceleration, used on legacy platforms whatever the type.
 */
public class ClassicEffectInterpolator extends EffectInterpolator {

    @Override
    public float getInterpolation(float t) {
        float left = 1 - t;
        return 1 - left * left;
    }
}
