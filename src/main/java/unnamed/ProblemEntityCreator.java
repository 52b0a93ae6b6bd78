/*
 * Parcelable creator that rebuilds ProblemEntity objects from a Parcel and makes typed arrays for
 * them; the untyped Parcelable methods forward to the typed ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.pe.entity.ProblemEntity;

public final class ProblemEntityCreator implements
        Parcelable.Creator {

    public ProblemEntity[] createProblemEntityArray(final int size) {
        return new ProblemEntity[size];
    }

    public ProblemEntity createProblemEntity(final Parcel in) {
        return new ProblemEntity(in);
    }

    @Override
    public Object createFromParcel(final Parcel in) {
        return this.createProblemEntity(in);
    }

    @Override
    public Object[] newArray(final int size) {
        return this.createProblemEntityArray(size);
    }
}
