/*
 * Runs a model-info upload for the splash screen as a two-step task. compute sends a ModelInfo and
 * the given code through the activity's controller. On success, onResult reads nickname, band,
 * common name and service id back from that same ModelInfo, copies them into the shared store and
 * saves it.
 */
package unnamed;

import com.qihoo360.pe.entity.ModelInfo;
import com.qihoo360.pe.ui.SplashActivity;

public class ModelInfoTask implements TaskCallback {
    final SplashActivity activity;
    final String code;
    ModelInfo modelInfo;

    public ModelInfoTask(SplashActivity activity, String code) {
        this.activity = activity;
        this.code = code;
        modelInfo = new ModelInfo();
    }

    @Override
    public BusinessResult compute() {
        // The same modelInfo instance is passed here and read again in onResult, so both steps
        // share it.
        BusinessResult task = SplashActivity.getController(this.activity).sendModelInfo(this.modelInfo, this.code);
        return task;
    }

    @Override
    public void onResult(BusinessResult result) {
        if (result.isSuccess()) {
            SharedStores.pushCounter.setNickName(this.modelInfo.getNickName());
            SharedStores.pushCounter.setBand(this.modelInfo.getBand());
            SharedStores.pushCounter.setCommonName(this.modelInfo.getCommonName());
            SharedStores.pushCounter.setServiceId(this.modelInfo.getServiceId());
            SharedStores.pushContentStore.save();
        } else {
            result.getErrCode();
        }
    }
}
