/*
 * Runs the scan for a boost page and forwards each step to the page's abstract hooks: progress
 * ticks first, then the result. The result is kept in scanResult before onScanResult sees it.
 * onBoostFinished is the last hook, called from BaseBoostUiActivity.onBoostComplete.
 */
package com.clean.sdk.boost;

import com.talrobex.framework.base.BaseFrameActivity;

import scan.ScanManager;
import scan.ScanResult;

/** The boost pages' logic: runs the scan and hands the page its progress, result and the boost's end. */
public abstract class BaseBoostLogicActivity extends BaseFrameActivity {
    /** The last scan's result: the apps the boost stops. */
    public ScanResult scanResult;

    public void initBoostLogic() {
        ScanManager.instance().startScan(this, new ScanManager.ScanListener() {
            @Override
            public void onProgress(long percent) {
                onProgressTick(percent);
            }

            @Override
            public void onResult(ScanResult result) {
                // Stored first so onBoostComplete can find these apps later.
                scanResult = result;
                onScanResult(result);
            }
        });
    }

    public abstract void onProgressTick(long progress);

    public abstract void onScanResult(ScanResult result);

    public abstract void onBoostFinished();
}
