/*
 * Builds a random list of up to three diagnostic problems. selectProblems creates one instance of
 * each listed class by reflection and keeps those whose isValid holds. pickRandomProblems then
 * draws from that list without repeats and converts each pick to a ProblemEntity.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.qihoo360.pe.entity.ProblemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ProblemSelector {
	private static final String TAG = ProblemSelector.class.getSimpleName();
	private static boolean DEBUG = false;
	/**
	 * Refilled on each selectProblems call and emptied by the draws that follow.
	 */
	private List<DiagnosticItem> problems = new ArrayList<DiagnosticItem>();
	private Class<?>[] problemClasses;
	private Context mContext;
	
	/**
	 * Each class needs a constructor without arguments, because selectProblems creates it
	 * by reflection.
	 */
	public ProblemSelector(Context context) {
		problemClasses = new Class[]{
				BatteryProblem.class, LagProblem.class, ConnectionProblem.class,
				AdBlockProblem.class, StorageProblem.class, PreinstalledSoftwareItem.class
		};
		mContext = context;
	}
	
	public List<ProblemEntity> selectProblems() {
		problems.clear();
		
		// One failing class ends the loop, so later classes are skipped while the earlier ones
		// stay.
		try {
			for (Class<?> clazz : problemClasses) {
				DiagnosticItem item = (DiagnosticItem) clazz.newInstance();
				addIfValid(item);
			}
		} catch (Exception e) {
			if (DEBUG) {
				e.printStackTrace();
			}
		}
		
		for (DiagnosticItem item : problems) {
			if (DEBUG) {
				Log.d(TAG, item.getQuery() + " ");
			}
		}
		
		return pickRandomProblems();
	}
	
	private List<ProblemEntity> pickRandomProblems() {
		List<ProblemEntity> result = new ArrayList<ProblemEntity>();
		int available = problems.size();
		// Both counters step together and each drawn item is removed, so every draw picks from the
		// remaining items. With 5 valid items the draws use ranges of 5, 4 and 3 and stop after
		// three; with 2 items both are returned.
		for (int i=0 ; available > 0 && i < 3; --available, ++i) {
			// A new Random is created for each draw.
			int randomIndex = new Random().nextInt(available);
			DiagnosticItem problem = problems.get(randomIndex);
			
			ProblemEntity entity = new ProblemEntity(
					problem.getQuery(), problem.getDescription());
			
			problems.remove(randomIndex);
			result.add(entity);
		}
		
		return result;
	}
	
	private void addIfValid(DiagnosticItem item) {
		if (item.isValid()) {
			problems.add(item);
		}
	}

}
