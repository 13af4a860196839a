/*
 * Turns ZCache usage and update statistics into "zcache" and "zcacheUpdate" events. The
 * constructor first declares the keys of both events, then passes itself to d.a().a under
 * DatalabBizType.zcache. The callback a records when a DOWNLOAD stage has run, through the shared
 * predicted flag, and hands that stage's pack keys to ZCacheInitHelper. commitStat later reports
 * this flag as the isPredicted dimension. commitStat filters usage records and adds derived
 * dimensions before filling the event. commitUpdateStat forwards update records unchanged and
 * commits them.
 */
package app.media;

import com.alibaba.emas.datalab.DatalabBizType;
import com.alibaba.emas.datalab.c;
import com.alibaba.emas.datalab.d;
import com.alibaba.emas.datalab.stage.Stage;
import com.alibaba.emas.datalab.stage.StageInfo;
import com.alibaba.emas.datalab.stage.StageKeysInfo;
import com.taobao.zcache.ZCacheInitHelper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ZcacheStatReporter implements c, StatReporter2 {

    /**
     * Starts false, and a sets it to true on a DOWNLOAD stage. Nothing resets it, so once true it
     * stays true for this object's life.
     */
    private boolean predicted = false;

    public ZcacheStatReporter() {
        // Keys are declared before the registration call. Any exception from that registration is
        // printed and swallowed, so construction still succeeds.
        registerTrackedKeys();
        try {
            d.a().a(DatalabBizType.zcache, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerTrackedKeys() {
        // isPredicted, launchType and isHit are in this set because commitStat adds them itself,
        // not the caller.
        Set<String> dimensions = new HashSet<String>();
        dimensions.add("isPredicted");
        dimensions.add("launchType");
        dimensions.add("sessionID");
        dimensions.add("installed");
        dimensions.add("isHit");
        dimensions.add("appName");
        dimensions.add("seq");
        dimensions.add("errorCode");
        dimensions.add("errorMsg");
        dimensions.add("comboCount");

        Set<String> measures = new HashSet<String>();
        measures.add("time");
        measures.add("matchTime");
        measures.add("readFileTime");

        ResourceUseEvent.create("zcache")
                .collectActionKeys(dimensions, measures);

        // New sets are allocated instead of clearing and reusing the old ones, so the sets already
        // passed for the zcache event are left untouched.
        dimensions = new HashSet<String>();
        dimensions.add("appName");
        dimensions.add("oldSeq");
        dimensions.add("seq");
        dimensions.add("errorCode");
        dimensions.add("errorMsg");
        dimensions.add("online");
        dimensions.add("incr");
        dimensions.add("fileURL");
        dimensions.add("trigger");

        measures = new HashSet<String>();
        measures.add("configLoaded");
        measures.add("fileLoaded");
        measures.add("decrypted");
        measures.add("unzipped");
        measures.add("verified");
        measures.add("updateFinished");
        measures.add("notificationTime");
        measures.add("publishTime");
        measures.add("waitingTime");

        UpdateStatEvent.create("zcacheUpdate").collectKeys(dimensions,
                measures);
    }

    @Override
    public Boolean a(Stage stage, StageInfo info) {
        // Every path returns true, including null input, which is ignored.
        if (stage == null || info == null) {
            return true;
        }

        if (stage.equals(Stage.DOWNLOAD)) {
            // Only the DOWNLOAD stage is cast to StageKeysInfo, so this stage check must stay before the cast.
            StageKeysInfo properties = (StageKeysInfo) info;
            Set<String> initialPacks = properties.keys;
            // A missing pack set is replaced by an empty one, so setInitialPacks2 never receives null.
            if (initialPacks == null) {
                initialPacks = new HashSet<String>();
            }
            
            // The flag is set before the packs are handed over, so an isPredicted of "true" is
            // reported once a DOWNLOAD stage has arrived.
            predicted = true;
            ZCacheInitHelper.setInitialPacks2(initialPacks);
        }

        return true;
    }
    
    @Override
    public void commitStat(Map<String,String> dimensions, Map<String,Double> measures) {
        // The whole body is inside a catch of Throwable. Null maps or any failure drop the stat
        // silently instead of reaching the caller.
        try {
            String appName = dimensions.get("appName");
            // Records with no appName, or with appName "COMBO", are not reported.
            if (appName == null || appName.equals("COMBO")) {
                return;
            }

            String visitType = dimensions.get("visitType");
            // Records with a missing visitType, or a visitType of "N" or "RC", are skipped.
            if (visitType == null || visitType.equals("N")
                    || visitType.equals("RC")) {
                return;
            }

            // isHit is derived from errorCode. A missing code or "0" gives "true", and any other
            // code, such as "404", gives "false". The caller's map is changed in place.
            String errorCode = dimensions.get("errorCode");
            if (errorCode == null || errorCode.equals("0")) {
                dimensions.put("isHit", "true");
            } else {
                dimensions.put("isHit", "false");
            }

            // appName is passed to d.a().a only for records that passed both filters.
            d.a().a(DatalabBizType.zcache, appName);

            String launchType;
            try {
                // Falls back to "UNKNOWN" when the setting is absent or the lookup throws.
                launchType = RuntimeConfig.getConfig("launchType", "UNKNOWN");
            } catch (Throwable e) {
                launchType = "UNKNOWN";
            }

            ResourceUseEvent event = ResourceUseEvent.create("zcache")
                    .setName(appName)
                    .addDimension("isPredicted", "" + predicted)
                    .addDimension("launchType", launchType);

            // The caller's dimensions, now including isHit, are added after isPredicted and
            // launchType.
            for (java.util.Map.Entry<String, String> entry : dimensions.entrySet()) {
                event = event.addDimension(entry.getKey(), entry.getValue());
            }

            for (java.util.Map.Entry<String, Double> entry : measures.entrySet()) {
                event.addMeasure(entry.getKey(), entry.getValue());
            }

            // Called last, after every dimension and measure has been added to the event.
            event.fillActionDimension();

        } catch (Throwable e) {}
    }

    @Override
    public void commitUpdateStat(Map<String,String> dimensions, Map<String,Double> measures) {
        try {
            // Unlike commitStat, every dimension and measure is forwarded unfiltered, and any
            // failure is swallowed by the catch.
            UpdateStatEvent e = UpdateStatEvent.create("zcacheUpdate");
            for (Map.Entry<String, String> entry : dimensions.entrySet()) {
                e = e.addDimension(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, Double> entry : measures.entrySet()) {
                e = e.addMeasure(entry.getKey(), entry.getValue());
            }

            // The commit runs only after all entries have been added.
            e.commit();

        } catch (Throwable e) {}
    }
}
