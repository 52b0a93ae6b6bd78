/*
 * Picks a dual-SIM platform code by running MtkSimDetector, QrdSimDetector, HtcT328SimDetector and
 * SamsungSimDetector in that order. A result of 1 returns that detector's code, 1 to 4. A result
 * of 2 stops the search with 0, and any other value moves on to the next detector. If no detector
 * decides, the code is 0. getSimTypeName turns a code back into a label, giving "default" for 0 or
 * any unknown code.
 */
package unnamed;

import android.content.Context;

public class SimTypeDetector {
    private SimDetector detector = null;
    private Context context = null;
    public static int counter = 0;
    
    public SimTypeDetector(Context context) {
        this.context = context;
    }
    
    
    
    public byte detectSimType() {
        byte simType = 1;

        detector = new MtkSimDetector();
        int dectorValue = detector.detect(context);
        if (DETECTOR_SIM_TYPE == dectorValue) {
            return simType;
        }
        else if (DETECTOR_NOT_SIM_TYPE == dectorValue) {
            simType = 0;
            return simType;
        }

        detector = new QrdSimDetector();
        dectorValue = detector.detect(context);
        if (DETECTOR_SIM_TYPE == dectorValue) {
            simType = 2;
            return simType;
        }
        else if (DETECTOR_NOT_SIM_TYPE == dectorValue) {
            simType = 0;
            return simType;
        }
        
        detector = new HtcT328SimDetector();
        dectorValue = detector.detect(context);
        if (DETECTOR_SIM_TYPE == dectorValue) {
            simType = 3;
            return simType;
        }
        else if (DETECTOR_NOT_SIM_TYPE == dectorValue) {
            simType = 0;
            return simType;
        }
        
        // SamsungSimDetector only returns 1 or -1, so this last step yields 4 or falls through to
        // 0.
        detector = new SamsungSimDetector();
        dectorValue = detector.detect(context);
        if (DETECTOR_SIM_TYPE == dectorValue) {
            simType = 4;
            return simType;
        }
        else if (DETECTOR_NOT_SIM_TYPE == dectorValue) {
            simType = 0;
            return simType;
        }
        
        return 0;
    }
    
    public String getSimTypeName(byte simType) {
        String name = "default";
        switch (simType) {
        case 1:
            name = "MTK";
            break;
        case 2:
            name = "qrd_8225";
            break;
        case 3:
            name = "HTC_T328";
            break;
        case 4:
            name = "sumsang_note";
            break;
        default:
            break;
        }
        return name;
    }
    
    
    
    
    
    /**
     * Detector verdicts: 2 ends detection with code 0, and 1 ends it with the current detector's
     * code.
     */
    private static final int DETECTOR_NOT_SIM_TYPE = 2;
    private static final int DETECTOR_SIM_TYPE = 1;
    
    
    
    
    

}
